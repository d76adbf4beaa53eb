/*
 * Callback reporting whether a database write succeeded or failed.
 */
package com.pelvarel.venueiq.database;

public interface DBQueryListener {

	void onResult(boolean isSuccesfullResult);

}
