package com.pelvarel.venueiq.ui.utils;

import android.util.Log;

import java.util.Date;

/**
 * Specific time utility functions.
 */
public class TimeUtils {
	public static final String TAG = "TimeUtils";

	public static final long ONE_SECOND = 1000;
	public static final long SECONDS = 60;

	public static final long ONE_MINUTE = ONE_SECOND * 60;
	public static final long MINUTES = 60;

	public static final long ONE_HOUR = ONE_MINUTE * 60;
	public static final long HOURS = 24;

	public static final long ONE_DAY = ONE_HOUR * 24;

	private TimeUtils() {
	}

	/**
	 * Converts the time elapsed since the given time (in milliseconds) to a human-readable
	 * format "<w> days, <x> hours, <y> minutes and (z) seconds ago"
	 */
	public static String millisToLongDHMS(long startTime) {

		// if startTime is greater than zero then get current time difference
		if (startTime > 0) {
			// A positive value is treated as an epoch timestamp and turned into elapsed time. Zero
			// or a negative value never reaches this branch, and negatives become 0 just below.
			startTime = (new Date().getTime() - startTime);
		}
		// if startTime is less than zero then make default time to zero
		if (startTime < 0) {
			startTime = 0;
		}

		StringBuffer res = new StringBuffer();

		// Elapsed times under one second give "0 second ago".
		if (startTime >= ONE_SECOND) {
			long temp = startTime / ONE_DAY;
			if (temp > 0) {
				startTime -= (temp * ONE_DAY);
				// Adds a comma only if at least a minute remains. For example, 90061000 ms gives
				// "1 day, 1 hour, 1 minute and 1 second ago".
				res.append(temp).append(" day").append(temp > 1 ? "s" : "").append(
						startTime >= ONE_MINUTE ? ", " : "");
			}

			temp = startTime / ONE_HOUR;
			if (temp > 0) {
				startTime -= (temp * ONE_HOUR);
				res.append(temp).append(" hour").append(temp > 1 ? "s" : "").append(
						startTime >= ONE_MINUTE ? ", " : "");
			}

			temp = startTime / ONE_MINUTE;
			if (temp > 0) {
				startTime -= (temp * ONE_MINUTE);
				res.append(temp).append(" minute").append(temp > 1 ? "s" : "");
			}

			// Adds " and " only when some earlier unit was written and at least one second is
			// left.
			if (!res.toString().equals("") && startTime >= ONE_SECOND) {
				res.append(" and ");
			}

			temp = startTime / ONE_SECOND;
			if (temp > 0) {
				res.append(temp).append(" second").append(temp > 1 ? "s" : "");
			}

			res.append(" ago");

			return res.toString();
		} else {
			return "0 second ago";
		}
	}

	public static String millisToDays(long startTime) {

		Log.d(TAG, "millisToDays-->" + startTime + "==" + new Date().getTime());
		// if startTime is greater than zero then get current time difference
		if (startTime > 0) {
			startTime = (new Date().getTime() - startTime);
		}
		// if startTime is less than zero then make default time to zero
		if (startTime < 0) {
			startTime = 0;
		}

		StringBuffer res = new StringBuffer();

		if (startTime >= ONE_SECOND) {

			// Rounds to the nearest whole day, so 36 hours gives "2 days ago" and anything under
			// 12 hours gives "Today". Times under one second return an empty string.
			double tempVal = (double) startTime / (double) ONE_DAY;

			Log.d(TAG, "tempVal-->" + tempVal + "==" + startTime + "==" + ONE_DAY + "===" + (double) startTime + "=="
					+ ((double) ONE_DAY));
			if (Math.round(tempVal) > 0) {
				// startTime is not read again after this subtraction.
				startTime -= (tempVal * (double) ONE_DAY);
				// The plural check uses the unrounded value, so 1.2 days gives "1 days ago".
				res.append("" + String.valueOf(Math.round(tempVal))).append(" day").append(tempVal > 1 ? "s" : "");
				res.append(" ago");
			} else {
				res.append("Today");
			}

			return res.toString();
		} else {
			return "";
		}
	}

	public static boolean isMoreThanTwoHour(Date lastCalleDate, Date currentDate) {
		boolean isGreater = false;
		try {
			// Difference is in whole seconds. True (the session that ends at lastCalleDate has
			// expired) once currentDate is less than 5 seconds before it or later. A null date is
			// caught and gives false.
			long diff =( currentDate.getTime() - lastCalleDate.getTime()) / 1000;
			Log.d(TAG, "isMoreThanTwoHour->"+diff);
			if( diff > -5)
				isGreater = true;
		}catch (NullPointerException e1) {
			e1.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return isGreater;
	}

}
