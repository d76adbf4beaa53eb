/*
 * A text view styled as a button: it picks a bundled font from the current typeface style, draws
 * white text and paints its background with the app-wide control color. The colors are set at
 * construction and again on every draw. They therefore follow later changes to
 * VenuIQApplication.mControlBGColor and override colors set from outside.
 */
package com.pelvarel.venueiq.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;

public class ButtonTextView extends TextView{

	/**
	 * Kept for ContextCompat.getColor, which needs a Context.
	 */
	private Context mContext;

    public ButtonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public ButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ButtonTextView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        // Font loading is skipped in layout editor previews.
        if (!isInEditMode()) {
            Typeface tf = null;
            // No typeface, or NORMAL, picks the light font; any bold or italic style picks the
            // medium one. Any other style value leaves tf null, which sets the default typeface.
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
        setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        setBackgroundColor(Color.parseColor(VenuIQApplication.mControlBGColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setTextColor(ContextCompat.getColor(mContext, R.color.white));
        setBackgroundColor(Color.parseColor(VenuIQApplication.mControlBGColor));
    }
}
