/*
 * A LinearLayout for list rows, painted with the app-wide row color at construction. Every
 * constructor funnels into init, and the color is not read again after that, so existing rows keep
 * their color.
 */
package com.pelvarel.venueiq.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelvarel.venueiq.application.VenuIQApplication;

public class CustomRowLinearLayout extends LinearLayout {

    public CustomRowLinearLayout(Context context) {
        super(context);
        init();
    }

    public CustomRowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomRowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        setBackgroundColor(Color.parseColor(VenuIQApplication.mListRowColor));
    }


}
