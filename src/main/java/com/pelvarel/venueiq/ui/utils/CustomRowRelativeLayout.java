/*
 * A RelativeLayout that sets its background to the colour parsed from the shared
 * VenuIQApplication.mListRowColor string. Every constructor ends in init, so each inflation path
 * gets the colour, but only once, when the view is built.
 */
package com.pelvarel.venueiq.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelvarel.venueiq.application.VenuIQApplication;

public class CustomRowRelativeLayout extends RelativeLayout {

	public CustomRowRelativeLayout(Context context) {
		super(context);
		init();
	}

	public CustomRowRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomRowRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
	public CustomRowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
	 * value makes view creation fail.
	 */
	private void init() {
		setBackgroundColor(Color.parseColor(VenuIQApplication.mListRowColor));
	}

}
