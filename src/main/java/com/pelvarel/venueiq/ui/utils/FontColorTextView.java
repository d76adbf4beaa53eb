package com.pelvarel.venueiq.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.pelvarel.venueiq.application.VenuIQApplication;

public class FontColorTextView extends HelveticaNeueTextView {

	public FontColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FontColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FontColorTextView(Context context) {
		super(context);
		init();
	}

	/**
	 * Overrides the colour chosen by the HelveticaNeueTextView constructor with the primary text
	 * colour. The colour type becomes primary too, so the parent's onDraw sets the same colour and
	 * the two draws never swap colours and redraw each other.
	 */
	private void init() {
		isPrimaryColorType = true;
		setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Re-reads the app-wide primary colour on every draw, so a changed theme value shows up on
		// the next redraw.
		setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
	}

}
