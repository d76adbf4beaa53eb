package com.pelvarel.venueiq.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;


import java.util.ArrayList;
import java.util.List;

/** What the connect and profile tests share: Home signed in, list rows, and results handed back. */
final class ConnectRun {

	private ConnectRun() {
	}

	/** Signs in with the key through the app's start and opens Home, as the app does after its wizard. */
	static HomeActivity home(String key) {
		AppRun.signIn(key);
		HomeActivity home = AppRun.open(HomeActivity.class, null);
		// Home starts system screens at its start. Each getNextStartedActivity call removes one,
		// so the empty loop drains them all before a test looks for its own.
		AppRun.settle(500);
		while (shadowOf(home).getNextStartedActivity() != null) {
			// the system screens (Bluetooth, location) Home asks for at its start
		}
		return home;
	}

	/** The texts of the list's rows, each row's texts joined by " | ". */
	static List<String> rows(RecyclerView list) {
		List<String> rows = new ArrayList<>();
		// Rows are read as the children of the list's first child view.
		ViewGroup items = (ViewGroup) list.getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			rows.add(texts(items.getChildAt(i)));
		}
		return rows;
	}

	/** Waits for a row that shows this text and taps it. */
	static void tapRow(RecyclerView list, String text) {
		View[] row = new View[1];
		// A one-element array lets the lambda hand back the row it found. The wait's result is
		// ignored, and the null check after it reports the rows that did show.
		AppRun.waitFor(() -> (row[0] = row(list, text)) != null);
		if (row[0] == null) {
			throw new AssertionError("No row shows " + text + ": " + rows(list));
		}
		row[0].performClick();
	}

	/** Taps the toolbar's right icon ("done" on the pickers and editors). */
	static void done(Activity screen) {
		screen.findViewById(R.id.btn_toolbar_home).performClick();
	}

	/** Hands the result the finished screen set back to the screen that started it with this intent. */
	static void handBack(Activity finished, Activity caller, Intent request) {
		// The result goes to the caller with the original request, so its onActivityResult sees
		// the request code it asked with.
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	private static View row(RecyclerView list, String text) {
		ViewGroup items = (ViewGroup) list.getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (texts(items.getChildAt(i)).contains(text)) {
				return items.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Depth-first, and empty texts are skipped so no separator doubles. A row with a name and a
	 * title gives "name | title".
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = texts(((ViewGroup) view).getChildAt(i));
				if (!t.isEmpty()) {
					all.append(all.length() > 0 ? " | " : "").append(t);
				}
			}
		}
		return all.toString();
	}

}
