/*
 * Adapts Volley's error callback to the app's UiCallback: each failed request reports to its
 * screen with success false, the action code given at construction, and the error's text.
 */
package com.pelvarel.venueiq.ui.utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvarel.ui.UiCallback;

public class VolleyErrorListener implements Response.ErrorListener {
	private String TAG = "VolleyErrorListener";

	private final UiCallback screen;
	private final int action;

	public VolleyErrorListener(UiCallback screen, int action) {
		this.screen = screen;
		this.action = action;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d(TAG, "VolleyErrorListener->"+error.toString()+"=="+screen.getClass().getSimpleName()+"=="+action);

		screen.updateUi(false, action, error.toString());
	}

}
