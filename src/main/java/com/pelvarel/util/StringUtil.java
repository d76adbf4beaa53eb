package com.pelvarel.util;

import android.util.Patterns;

/**
 * Checks on text values.
 */
public class StringUtil {

	/**
	 * True for null, empty or blank text.
	 */
	public static boolean isEmpty(String value) {
		// trim() drops only characters up to U+0020, so text of other whitespace, such as a
		// non-breaking space, is not empty.
		return value == null || value.trim().length() == 0;
	}

	/**
	 * True for null, empty or blank text.
	 */
	public static boolean isNullOrEmpty(String value) {
		return isEmpty(value);
	}

	/**
	 * Whether the text is an e-mail address; an empty one passes only when it may be empty.
	 */
	public static boolean isValidEmail(String email, boolean allowEmpty) {
		if (isEmpty(email)) {
			return allowEmpty;
		}
		// Leading or trailing spaces pass, because the text is trimmed before matching.
		return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}
}
