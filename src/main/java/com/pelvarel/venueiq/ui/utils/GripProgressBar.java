/*
 * A ProgressBar that draws a text label over itself once the bar has been drawn. The label is "%"
 * until setText is called. The three constructors give the label white paint sized from the _12ssp
 * dimension. The setters change the text, paint colour or size, and onDraw uses whatever values
 * are current when it runs.
 */
package com.pelvarel.venueiq.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pelvarel.venueiq.R;

public class GripProgressBar extends ProgressBar {

	private String text="%";
	private Paint textPaint=new Paint();

	public GripProgressBar(Context context) {
		super(context);
		this.textPaint.setColor(Color.WHITE);
		this.textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen._12ssp));
	}

	public GripProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.textPaint.setColor(Color.WHITE);
		this.textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen._12ssp));
	}

	public GripProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.textPaint.setColor(Color.WHITE);
		this.textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen._12ssp));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds=new Rect();
		textPaint.getTextBounds(text, 0, this.text.length(), bounds);
		// The text's measured bounds centre on the view's centre. For example, with width 200 and
		// bounds centreX 10, x is 90; bounds above the baseline have a negative centreY, so y
		// moves down: height 40 with bounds top -12 and bottom 0 gives y = 20 + 6 = 26.
		int x=(getWidth() / 2) - bounds.centerX();
		int y=(getHeight() / 2) - bounds.centerY();
		canvas.drawText(this.text, x, y, this.textPaint);
	}

	/**
	 * text must be non-null, because onDraw calls text.length().
	 */
	public synchronized void setText(String text) {
		this.text=text;
		drawableStateChanged();
	}

	public void setTextColor(int color) {
		this.textPaint.setColor(color);
		drawableStateChanged();
	}

	/**
	 * Takes a dimension resource id, not a size, and converts it to whole pixels.
	 */
	public void setTextSize(int textSizeId) {
		float textSize=getResources().getDimensionPixelSize(textSizeId);
		this.textPaint.setTextSize(textSize);
		drawableStateChanged();
	}
}
