package com.pelvarel.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Helper class for showing toast messages. Provides method to show toast for
 * either 0 (Toast.LENGTH_SHORT) or 1 (Toast.LENGTH_LONG).
 * 
 */
public class ToastUtils {

	/**
	 * Shared across all callers: one toast and one accumulated text for the whole process.
	 */
	private static String message;
	private static int verticalOffset = 0;
	private static Toast toast;
	private static long lastShowTime;

	/**
	 * Shows toast message with default value of 1 (Toast.LENGTH_LONG) as
	 * duration.
	 * 
	 * @param msg
	 *            Toast message's text for display
	 */
	public static void showToast(final Context context, final String msg) {
		showToast(context, msg, false);
	}

	/**
	 * Shows toast message with default value of 1 (Toast.LENGTH_LONG) as
	 * duration.
	 * 
	 * @param msg
	 *            Toast message's text for display
	 * @param isConcatenated
	 *            Pass 'true' to show all toast message content if toast is
	 *            showing previously
	 */
	public static void showToast(final Context context, final String msg,
			boolean isConcatenated) {
		if (!isConcatenated) {
			// Zero makes the next call start a fresh message instead of appending to the last one.
			lastShowTime = 0;
		}
		showToastWithDuration(context, msg, Toast.LENGTH_LONG);
	}

	/**
	 * Shows toast message with provided value as duration. It requires Toast
	 * duration value either 0 (Toast.LENGTH_SHORT) or 1 (Toast.LENGTH_LONG);
	 * any other value is treated as 1.
	 * 
	 * @param msg
	 *            Toast message's text for display
	 * @param duration
	 *            Duration value of message ( 0 : LENGTH_SHORT, 1 : LENGTH_LONG)
	 */
	public static void showToastWithDuration(Context context, String msg,
			int duration) {

		// Null, empty and whitespace-only messages are ignored without showing anything.
		if (msg != null && msg.trim().length() != 0) {

			if (duration != Toast.LENGTH_LONG && duration != Toast.LENGTH_SHORT) {
				duration = Toast.LENGTH_LONG;
			}
			if (toast == null) {
				// The application context is used because this toast outlives any single activity.
				toast = Toast.makeText(context.getApplicationContext(), msg,
						duration);
				// Apply the vertical offset from the bottom, scaled by screen
				// density
				if (verticalOffset > 0) {
					float scale = context.getResources().getDisplayMetrics().density;
					// Offset is in dp; at density 2.0 an offset of 30 becomes 60 pixels.
					int densityOffset = (int) (verticalOffset * scale);
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
							densityOffset);
				}
			}
			
			toast.setDuration(duration);
			// If last toast is not showing, show fresh message.
			if (lastShowTime == 0) {
				message = msg;
			} else if (System.currentTimeMillis() - lastShowTime < 1000) {
				// Check message is already applied to toast (if currently
				// showing). If applied, skip appending
				if (!message.contains(msg)) {
					message += "\n" + msg;
				}
			} else {
				// After one second the previous text is dropped and only the new message is shown.
				message = msg;
			}
			// Recorded after every show so a burst of calls keeps extending the one-second window.
			lastShowTime = System.currentTimeMillis();
			toast.setText(message);
			toast.show();
		}
	}
}
