/*
 * A check box whose tint and highlight come from the app-wide primary text color, read once at
 * construction.
 */
package com.pelvarel.venueiq.ui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.pelvarel.venueiq.application.VenuIQApplication;

public class CustomCheckBox extends CheckBox {


    public CustomCheckBox(Context context) {
        super(context);
        init();
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setButtonTintList exists only from API 21. Older devices keep the default box color but
        // still get the highlight color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setButtonTintList(ColorStateList.valueOf(Color.parseColor(VenuIQApplication.mPrimaryTextColor))); //set the color tint list
        }

        setHighlightColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
    }
}
