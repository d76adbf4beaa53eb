package com.pelvarel.venueiq.ui.utils.chat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the chat's sticky day headers.
 */
public class TimeUtils {

	/**
	 * Header text of the day, e.g. "05 March 2018".
	 */
	public static String getDate(long milliseconds) {
		return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date(milliseconds));
	}

	/**
	 * Header id of the day as yyyyMMdd, equal for every time of the same calendar date.
	 */
	public static long getDateAsHeaderId(long milliseconds) {
		// A calendar date in the default time zone. For example, any time on 5 March 2018 gives
		// 20180305, and later days give larger ids. The fixed locale keeps the id independent of
		// the device language.
		return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(milliseconds)));
	}
}
