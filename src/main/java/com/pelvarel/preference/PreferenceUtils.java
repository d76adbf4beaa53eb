/*
 * Wraps SharedPreferences: each call opens the file named by prefsName in MODE_PRIVATE and reads
 * one value or commits one value. The aliases put, save, savePreference, saveInt, setInt and the
 * others all go through putString, putInt, putLong and putBoolean, and getPreference and
 * getIntPreference go through the typed getters, so a change to storage belongs in those. Reading
 * a key as another type than it was written with throws ClassCastException.
 */
package com.pelvarel.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the SharedPreferences file named by each call. The getters return
 * the given default when the key is absent; the several names of one operation are kept because
 * callers use each of them.
 */
public class PreferenceUtils {

	/**
	 * Android caches the SharedPreferences object per name inside the process, so opening it on
	 * every call does not reread the file.
	 */
	private static SharedPreferences get(Context context, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * A new Editor each call means each write is its own commit; two values are never stored
	 * together atomically.
	 */
	private static SharedPreferences.Editor edit(Context context, String prefsName) {
		return get(context, prefsName).edit();
	}

	public static void clearPreferences(Context context, String prefsName) {
		// Removes every key in that file, not only the keys written through this class.
		edit(context, prefsName).clear().commit();
	}

	/**
	 * Returns defaultValue only when the key is absent, not when it holds an empty string.
	 */
	public static String getString(Context context, String prefsName, String key, String defaultValue) {
		return get(context, prefsName).getString(key, defaultValue);
	}

	public static int getInt(Context context, String prefsName, String key, int defaultValue) {
		return get(context, prefsName).getInt(key, defaultValue);
	}

	public static long getLong(Context context, String prefsName, String key, long defaultValue) {
		return get(context, prefsName).getLong(key, defaultValue);
	}

	public static boolean getBoolean(Context context, String prefsName, String key, boolean defaultValue) {
		return get(context, prefsName).getBoolean(key, defaultValue);
	}

	/**
	 * The overload follows the type of defaultValue: getPreference(context, name, "count", 0)
	 * reads an int, while passing "0" reads a String.
	 */
	public static String getPreference(Context context, String prefsName, String key, String defaultValue) {
		return getString(context, prefsName, key, defaultValue);
	}

	public static int getPreference(Context context, String prefsName, String key, int defaultValue) {
		return getInt(context, prefsName, key, defaultValue);
	}

	public static boolean getPreference(Context context, String prefsName, String key, boolean defaultValue) {
		return getBoolean(context, prefsName, key, defaultValue);
	}

	public static int getIntPreference(Context context, String prefsName, String key, int defaultValue) {
		return getInt(context, prefsName, key, defaultValue);
	}

	/**
	 * commit writes synchronously and blocks the calling thread until the file is saved; a null
	 * value removes the key.
	 */
	public static void putString(Context context, String prefsName, String key, String value) {
		edit(context, prefsName).putString(key, value).commit();
	}

	public static void putInt(Context context, String prefsName, String key, int value) {
		edit(context, prefsName).putInt(key, value).commit();
	}

	public static void putLong(Context context, String prefsName, String key, long value) {
		edit(context, prefsName).putLong(key, value).commit();
	}

	public static void putBoolean(Context context, String prefsName, String key, boolean value) {
		edit(context, prefsName).putBoolean(key, value).commit();
	}

	/**
	 * As with getPreference, the value's type picks putString or putInt.
	 */
	public static void put(Context context, String prefsName, String key, String value) {
		putString(context, prefsName, key, value);
	}

	public static void put(Context context, String prefsName, String key, int value) {
		putInt(context, prefsName, key, value);
	}

	public static void save(Context context, String prefsName, String key, String value) {
		putString(context, prefsName, key, value);
	}

	public static void save(Context context, String prefsName, String key, boolean value) {
		putBoolean(context, prefsName, key, value);
	}

	public static void savePreference(Context context, String prefsName, String key, String value) {
		putString(context, prefsName, key, value);
	}

	public static void savePreference(Context context, String prefsName, String key, int value) {
		putInt(context, prefsName, key, value);
	}

	public static void savePreference(Context context, String prefsName, String key, boolean value) {
		putBoolean(context, prefsName, key, value);
	}

	public static void saveBoolean(Context context, String prefsName, String key, boolean value) {
		putBoolean(context, prefsName, key, value);
	}

	public static void saveInt(Context context, String prefsName, String key, int value) {
		putInt(context, prefsName, key, value);
	}

	public static void setInt(Context context, String prefsName, String key, int value) {
		putInt(context, prefsName, key, value);
	}

	public static void setIntPreference(Context context, String prefsName, String key, int value) {
		putInt(context, prefsName, key, value);
	}
}
