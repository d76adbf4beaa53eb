package com.pelvarel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helper class for network related tasks.
 */
public class NetworkUtils {
	/**
	 * Tells if the network is connected
	 * 
	 * @return boolean value
	 */
	public static boolean isNetworkConnected(Context context) {
		// Null means no active network; the null check keeps that case a plain false instead of a
		// crash.
		NetworkInfo netInfo = getNetworkInfo(context);
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * Gets the network information. This method directly calls
	 * getActiveNetworkInfo method of ConnectivityManager
	 * 
	 * @return NetworkInfo, or null if no ConnectivityManager is available
	 */
	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The service lookup can return null, so this guards before asking for the active network.
		return conMgr == null ? null : conMgr.getActiveNetworkInfo();
	}
}
