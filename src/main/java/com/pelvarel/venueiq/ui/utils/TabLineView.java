/*
 * A plain View whose whole look is its background colour, parsed from the shared
 * VenuIQApplication.mControlBGColor string. It has no onDraw override, so the colour is read once,
 * at construction, and later changes to the string don't reach existing instances.
 */
package com.pelvarel.venueiq.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.pelvarel.venueiq.application.VenuIQApplication;

public class TabLineView extends View {

	public TabLineView(Context context) {
		super(context);
		init();
	}

	public TabLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TabLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
	public TabLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		setBackgroundColor(Color.parseColor(VenuIQApplication.mControlBGColor));
	}

}
