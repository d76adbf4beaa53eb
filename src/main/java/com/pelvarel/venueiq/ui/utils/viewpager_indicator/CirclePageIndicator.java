/*
 * Draws one outlined dot for each page of the attached ViewPager's adapter and fills the dot of
 * the current page. setViewPager registers this view as the pager's page-change listener and as an
 * observer on its adapter. onPageSelected and the observer both update mCurrentPage and redraw.
 * The observer also asks for a new layout, because the measured width depends on the page count.
 * With no pager or adapter, the count is 0 and nothing is drawn.
 */
package com.pelvarel.venueiq.ui.utils.viewpager_indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one for each page of the ViewPager it is set on, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Dot radius in pixels, 4dp scaled by density: 4 at density 1 and 12 at density 3.
	 */
	private final float mRadius;
	private ViewPager mViewPager;
	private int mCurrentPage;

	/**
	 * Registered only from setViewPager after mViewPager is set, so mViewPager is non-null here. A
	 * changed count alters the width, hence requestLayout as well as invalidate.
	 */
	private final DataSetObserver mPageCountObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mCurrentPage = mViewPager.getCurrentItem();
			requestLayout();
			invalidate();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 4 * getResources().getDisplayMetrics().density;
		mPagePaint.setStyle(Paint.Style.STROKE);
		// onDraw draws the outline at radius minus half this width, so its outer edge stays at
		// mRadius.
		mPagePaint.setStrokeWidth(mRadius / 3);
		mPagePaint.setColor(Color.GRAY);
		mFillPaint.setStyle(Paint.Style.FILL);
		mFillPaint.setColor(Color.DKGRAY);
	}

	/**
	 * Shows the pager's pages, following its page changes and the count of the adapter it holds
	 * now.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Attaching the same pager again would register the listener and the observer twice.
		if (mViewPager == viewPager) {
			return;
		}
		// The old pager and its adapter are let go first, so their changes stop redrawing this
		// view.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
			if (mViewPager.getAdapter() != null) {
				mViewPager.getAdapter().unregisterDataSetObserver(mPageCountObserver);
			}
		}
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(this);
		if (mViewPager.getAdapter() != null) {
			mViewPager.getAdapter().registerDataSetObserver(mPageCountObserver);
		}
		// Read now, because onPageSelected fires only on later page changes.
		mCurrentPage = mViewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		// Zero with no pager or adapter: onDraw then returns early, and onMeasure gives the
		// padding plus 1 as the width.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Dot diameters plus one diameter of gap between neighbours, plus 1. With 3 pages and
		// mRadius 4 this is 24 + 16 + 1 = 41 plus padding. resolveSize lets the parent's exact or
		// at-most size win.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mRadius * 2 + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// The dots are centred, each four radii from the next.
		float step = 4 * mRadius;
		float rowWidth = (count - 1) * step;
		// With 3 dots and mRadius 4, the step is 16 and the row spans 32 between the outer
		// centres, so the dots sit at left, left + 16 and left + 32.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, mRadius - mPagePaint.getStrokeWidth() / 2, mPagePaint);
		}
		// Clamped to the last dot, so a current page past the count still fills a dot. It is drawn
		// at full mRadius over the outline.
		canvas.drawCircle(left + Math.min(mCurrentPage, count - 1) * step, cy, mRadius, mFillPaint);
	}

	/**
	 * Empty: the fill moves on onPageSelected and does not follow a drag.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
