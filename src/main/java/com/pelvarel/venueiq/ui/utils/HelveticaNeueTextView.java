/*
 * A TextView that swaps its typeface for a bundled font asset and takes its colours from shared
 * VenuIQApplication colour strings. Constructors that get an AttributeSet first read two flags
 * from it. init then uses those flags to pick primary or secondary text colour and an optional
 * background. onDraw applies the same colours again after each draw, so changes to the shared
 * strings reach existing views on later draws.
 */
package com.pelvarel.venueiq.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;

public class HelveticaNeueTextView extends TextView {

	private boolean isBgRequired = false;
	/**
	 * Protected so a subclass can set it after this constructor has run; onDraw then follows the
	 * new value.
	 */
	protected boolean isPrimaryColorType = true;

	public HelveticaNeueTextView(Context context) {
		super(context);
		init();
	}

	public HelveticaNeueTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		fetchAttrs(context, attributeSet);
		init();
	}

	public HelveticaNeueTextView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		fetchAttrs(context, attributeSet);
		init();
	}

	/**
	 * Reads index 0 (background wanted, default false) and index 1 (primary colour, default true)
	 * of MyTextAttributes. It must run before init, because init reads these flags. The
	 * one-argument constructor skips it and keeps the defaults.
	 */
	private void fetchAttrs(Context context, AttributeSet attributeSet) {
		if (attributeSet != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MyTextAttributes);
			isBgRequired = typedArray.getBoolean(0, false);
			isPrimaryColorType = typedArray.getBoolean(1, true);
			typedArray.recycle();
		}
	}

	private void init() {
		// In the layout editor no font is loaded, but the colours below are still set.
		if (!isInEditMode()) {
			Typeface myTypeface = Typeface.DEFAULT;
			if (getTypeface() == null) {
				myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Light.otf");
			} else {
				// Plain, null and unknown styles get the Light asset; bold, italic and bold-italic
				// all get the Medium one. The asset is loaded again for each view.
				switch (getTypeface().getStyle()) {
				case Typeface.NORMAL: {
					myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Light.otf");
					break;
				}
				case Typeface.BOLD: {
					myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Medium.otf");
					break;
				}
				case Typeface.ITALIC: {
					myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Medium.otf");
					break;
				}
				case Typeface.BOLD_ITALIC: {
					myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Medium.otf");
					break;
				}
				default: {
					myTypeface = Typeface.createFromAsset(getContext().getAssets(), "Fonts/GuardianSans-Light.otf");
				}
				}
			}
			setTypeface(myTypeface);
		}

		if (isPrimaryColorType) {
			setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
		} else {
			setTextColor(Color.parseColor(VenuIQApplication.mSecondaryTextColor));
		}

		if (isBgRequired) {
			setBackgroundColor(Color.parseColor(VenuIQApplication.mControlBGColor));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// These run after the text is already drawn, so they show up on a following draw.
		if (isPrimaryColorType) {
			setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
		} else {
			setTextColor(Color.parseColor(VenuIQApplication.mSecondaryTextColor));
		}

		if (isBgRequired) {
			setBackgroundColor(Color.parseColor(VenuIQApplication.mControlBGColor));
		}

	}

}
