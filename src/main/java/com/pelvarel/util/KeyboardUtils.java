package com.pelvarel.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Helper class for soft keyboard related tasks.
 * 
 */
public class KeyboardUtils {

	/**
	 * Closes the soft keyboard if active
	 * 
	 * @param activity
	 *            Activity containing the view with focus/keyboard open
	 */
	public static void hideKeyboard(Activity activity) {
		// A window with no focused view has no keyboard owner, so nothing is hidden then.
		if (activity.getWindow() != null
				&& activity.getWindow().getCurrentFocus() != null) {
			hideSoftInput(activity, activity.getWindow().getCurrentFocus());
		}
	}

	/**
	 * Forces the closure of soft keyboard for the given view
	 * 
	 * @param activity
	 *            Activity which contains the view with focus/keyboard open
	 * @param owner
	 *            View for which keyboard is open
	 */
	public static void hideSoftInput(Activity activity, View owner) {

		// The service is fetched from the activity passed in, not the view, so the activity must
		// be non-null.
		InputMethodManager manager = (InputMethodManager) (activity)
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (manager != null) {
			// Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
			manager.hideSoftInputFromWindow(owner.getWindowToken(), 0);
		}
	}

}
