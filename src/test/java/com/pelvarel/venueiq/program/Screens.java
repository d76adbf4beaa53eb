package com.pelvarel.venueiq.program;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;

import com.google.gson.JsonElement;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Test support: Home reached through the app's own sign-in, its menu, list rows and dialogs. */
final class Screens {

	private Screens() {
	}

	/** Signs in with the key and opens Home, as the app does after its profile wizard; waits for its version sync. */
	static HomeActivity home(String key) {
		AppRun.backend();
		// The device's user allows the storage the app asks for (abstract downloads, hall maps).
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		AppRun.signIn(key);
		return openHome();
	}

	/** Opens Home and waits until it has stored the program version the backend now gives. */
	static HomeActivity openHome() {
		// The expected version is the largest updated_at among the backend's sessions: with 100
		// and 250 it is 250.
		long version = 0;
		for (JsonElement s : BackendServer.data().getAsJsonArray("sessions")) {
			version = Math.max(version, s.getAsJsonObject().get("updated_at").getAsLong());
		}
		// Narrowed to int because the app stores the version as an int preference.
		int expected = (int) version;
		HomeActivity home = AppRun.open(HomeActivity.class, null);
		// Without this wait a test could open the program before Home's version sync is done and
		// see a stale table.
		if (!AppRun.waitFor(() -> PreferenceUtils.getInt(home, "spf_version_data", "program_server_version", 0) == expected)) {
			throw new AssertionError("Home stored no program version");
		}
		return home;
	}

	/** Taps the Home menu row with this title and opens the screen it starts. */
	static <T extends Activity> T menu(HomeActivity home, String title) {
		RecyclerView list = home.findViewById(R.id.recycler_view_main_menu);
		for (int i = 0; i < count(list); i++) {
			if (title.equals(text(row(list, i), R.id.text_title))) {
				row(list, i).performClick();
				return AppRun.follow(home);
			}
		}
		throw new AssertionError("no menu row " + title);
	}

	/** Clicks the view with this id on the screen and returns the screen. */
	static <T extends Activity> T tap(T screen, int id) {
		screen.findViewById(id).performClick();
		return screen;
	}

	static int count(RecyclerView list) {
		// Rows are the children of the list's first child, so only rows that are laid out are
		// counted.
		return ((ViewGroup) list.getChildAt(0)).getChildCount();
	}

	static View row(RecyclerView list, int i) {
		return ((ViewGroup) list.getChildAt(0)).getChildAt(i);
	}

	static String text(View parent, int id) {
		// String.valueOf turns a null text into "null" instead of throwing.
		return String.valueOf(((TextView) parent.findViewById(id)).getText());
	}

	/** The texts of this view in each row of the list. */
	static List<String> texts(RecyclerView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < count(list); i++) {
			texts.add(text(row(list, i), id));
		}
		return texts;
	}

	/** The showing alert with this message (a progress dialog may have come after it), or null. */
	static AlertDialog alert(String message) {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			// A progress dialog is also an AlertDialog, so it is excluded by name; only dialogs
			// still showing count.
			if (d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing()
					&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Presses a button of the alert shown last and lets its handler run. */
	static void press(int which) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(which).performClick();
		// Idling the main looper runs the work the click handler posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void confirm() {
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** The device's calendar, as far as the app uses it: events inserted get ids, and can be deleted. */
	public static class Calendar extends ContentProvider {

		/**
		 * Static and shared by every instance of the provider; install() clears it.
		 */
		static final Map<Long, ContentValues> EVENTS = new HashMap<>();

		static void install() {
			EVENTS.clear();
			// Registered under the calendar provider's authority, so the app's calendar inserts
			// reach this class.
			Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Ids count up from the map's size: the first insert after install gets 1.
			long id = EVENTS.size() + 1;
			EVENTS.put(id, new ContentValues(values));
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			// Returns the number of rows deleted: 1 if the id was present, else 0.
			return EVENTS.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
