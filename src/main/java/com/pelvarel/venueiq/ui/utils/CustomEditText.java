/*
 * An edit text that loads a bundled font chosen from its typeface style and takes its text color
 * from the app-wide primary text color. Both are read once at construction, so later changes to
 * the stored color do not reach existing fields.
 */
package com.pelvarel.venueiq.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelvarel.venueiq.application.VenuIQApplication;

public class CustomEditText extends EditText {


    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This super constructor exists only from API 21; TargetApi tells lint so.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            Typeface tf = null;
            // No typeface, or NORMAL, uses the light font; bold or italic styles use the medium
            // one. Any other style sets a null typeface.
            if (getTypeface() == null) {
                tf = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Light.otf");
            } else {
                int style = getTypeface().getStyle();
                switch (style) {
                    case Typeface.NORMAL:
                        tf = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Light.otf");
                        break;
                    case Typeface.BOLD:
                        tf = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Medium.otf");
                        break;
                    case Typeface.ITALIC:
                        tf = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Medium.otf");
                        break;
                    case Typeface.BOLD_ITALIC:
                        tf = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Medium.otf");
                        break;
                }
            }
            setTypeface(tf);
        }

        // Applied even in editor previews. An unparseable color string throws
        // IllegalArgumentException.
        setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
    }
}
