/*
 * ViewPager that sizes itself to its tallest page and can restrict which horizontal drags it
 * accepts. setAllowedSwipeDirection chooses the mode, and both touch entry points consult
 * IsSwipeAllowed before passing events on to ViewPager.
 */
package com.pelvarel.venueiq.ui.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * View pager to set height according to the child views in the view pager.
 */
public class WrapContentViewPager extends ViewPager {
  public WrapContentViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

	private SwipeDirection direction = SwipeDirection.all;
	private float initialXValue;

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
	 * all and none decide at once. For the other modes the x of ACTION_DOWN is stored and each
	 * ACTION_MOVE is compared with it, so right blocks drags with growing x and left blocks drags
	 * with shrinking x.
	 */
	private boolean IsSwipeAllowed(MotionEvent event) {
		if(this.direction == SwipeDirection.all) return true;

		if(direction == SwipeDirection.none)//disable any swipe
			return false;
		
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			initialXValue = event.getX();
			return true;
		}
		
		if(event.getAction()==MotionEvent.ACTION_MOVE) {
			try {
				float diffX = event.getX() - initialXValue;
				if (diffX > 0 && direction == SwipeDirection.right ) {
					return false;
				}
				else if (diffX < 0 && direction == SwipeDirection.left ) {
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

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Find the tallest child view
    int maxChildHeight = 0;
    final int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = getChildAt(i);
      // UNSPECIFIED lets each page report its full content height; with no children the pager ends
      // up zero tall.
      child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      final int childHeight = child.getMeasuredHeight();
      if (childHeight > maxChildHeight) {
        maxChildHeight = childHeight;
      }
    }

    // Then measure using the super method
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
  }
}
