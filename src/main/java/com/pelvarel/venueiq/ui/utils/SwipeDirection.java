/*
 * Modes that QuestionViewPager checks to decide which swipes get through.
 */
package com.pelvarel.venueiq.ui.utils;

public enum SwipeDirection {
	all, left, right, none ;
}
