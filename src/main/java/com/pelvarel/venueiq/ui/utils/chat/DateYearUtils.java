package com.pelvarel.venueiq.ui.utils.chat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats chat times.
 */
public class DateYearUtils {

	/**
	 * @param format SimpleDateFormat pattern, e.g. "hh:mm aa"
	 * @param milliseconds time in milliseconds
	 */
	public static String getDate(String format, long milliseconds) {
		// A new formatter on each call, so no SimpleDateFormat instance is shared between threads.
		// Uses the default locale and time zone.
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
	}
}
