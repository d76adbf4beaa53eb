/*
 * A ViewPager that can refuse touch handling according to a SwipeDirection. Both onTouchEvent and
 * onInterceptTouchEvent go through IsSwipeAllowed; a false result means the pager neither scrolls
 * nor intercepts, and children still get their touches.
 */
package com.pelvarel.venueiq.ui.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class QuestionViewPager extends ViewPager {

	private SwipeDirection direction = SwipeDirection.all;
	private float initialXValue;

	public QuestionViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.IsSwipeAllowed(event)) {
			return super.onTouchEvent(event);
		}

		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.IsSwipeAllowed(event)) {
			return super.onInterceptTouchEvent(event);
		}

		return false;
	}

	/**
	 * all and none decide the result without reading the event. Otherwise a down records the start
	 * x, and only moves are checked against it; up, cancel and every other action pass.
	 */
	private boolean IsSwipeAllowed(MotionEvent event) {
		if (this.direction == SwipeDirection.all) {
			return true;
		}

		if (direction == SwipeDirection.none) {
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			initialXValue = event.getX();
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			try {
				float diffX = event.getX() - initialXValue;
				// Down at x=100 and move to 130 gives diffX 30. With direction right this returns
				// false, so movement to the right is refused, and left refuses negative diffX.
				if (diffX > 0 && direction == SwipeDirection.right) {
					// swipe from left to right detected
					return false;
				} else if (diffX < 0 && direction == SwipeDirection.left) {
					// swipe from right to left detected
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	public void setAllowedSwipeDirection(SwipeDirection direction) {
		this.direction = direction;
	}

}
