/*
 * A RelativeLayout that takes the app-wide background color when it is constructed. Every
 * constructor funnels into init, so the color applies however the layout is created, but it is not
 * refreshed afterwards.
 */
package com.pelvarel.venueiq.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelvarel.venueiq.application.VenuIQApplication;

public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
        init();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        setBackgroundColor(Color.parseColor(VenuIQApplication.mBGColor));
    }

}
