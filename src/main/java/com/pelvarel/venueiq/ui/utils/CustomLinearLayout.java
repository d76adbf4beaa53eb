/*
 * A LinearLayout whose background is painted with the app-wide background color as soon as it is
 * built. The color is read only then, so changing VenuIQApplication.mBGColor later leaves existing
 * layouts as they were.
 */
package com.pelvarel.venueiq.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelvarel.venueiq.application.VenuIQApplication;

public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
        init();
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        setBackgroundColor(Color.parseColor(VenuIQApplication.mBGColor));
    }


}
