/*
 * A text view that swaps in a bundled font chosen from its typeface style. It makes the same font
 * choice as ButtonTextView but sets no text or background color.
 */
package com.pelvarel.venueiq.ui.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ButtonWithoutBGTextView extends TextView {


    public ButtonWithoutBGTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor calls init after super, so attributes such as textStyle are already
        // applied when the style is read.
        init();
    }

    public ButtonWithoutBGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonWithoutBGTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Skipped in layout editor previews, where asset fonts are not loaded.
        if (!isInEditMode()) {
            Typeface tf = null;
            // No typeface, or NORMAL, gives the light font. BOLD, ITALIC and BOLD_ITALIC all give
            // the medium font, and any other style sets a null typeface.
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
    }
}
