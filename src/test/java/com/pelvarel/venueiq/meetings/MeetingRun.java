package com.pelvarel.venueiq.meetings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.connect_list.ConnectListData;
import com.pelvarel.venueiq.models.suggest_meeting.Slot;
import com.pelvarel.venueiq.ui.activity.AttendeeProfileActivity;
import com.pelvarel.venueiq.ui.activity.MeetingsActivity;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.BackendServer;

/** Steps the meeting tests share: a delegate at a time, the picker dialogs, the slot screen. */
final class MeetingRun {

	/**
	 * No instances; all steps are static.
	 */
	private MeetingRun() {
	}

	/** Signs out the delegate signed in on this screen (null: none) and signs in with this key. */
	static Activity switchTo(Activity signedIn, String key) {
		// A null screen means no one is signed in, so there is nothing to sign out.
		if (signedIn != null) {
			VenuIQUtil.goToSignIn((VenuIQBaseActivity) signedIn);
		}
		// Empties the queue of started intents, so the next follow sees only what sign-in starts.
		dropStarted();
		return AppRun.signIn(key);
	}

	/** Starts the app again from the launcher, signed in, so that it reads the configuration anew. */
	static void restart() {
		dropStarted();
		AppRun.nextStarted(AppRun.launch());
	}

	/** The app starts afresh from the launcher: the screens the last ones started are dropped. */
	private static void dropStarted() {
		// Each call removes one intent from the queue; the loop stops once the queue is empty.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			continue;
		}
	}

	/** Sets one of the configuration's app settings on the stand-in (read at the next start). */
	static void setting(String name, int value) {
		// Changes the backend data in place; the app sees the value only when it next loads the
		// configuration.
		BackendServer.data().getAsJsonObject("configuration").getAsJsonObject("app_settings").addProperty(name, value);
	}

	static JsonObject meeting(int id) {
		for (com.google.gson.JsonElement e : BackendServer.data().getAsJsonArray("meetings")) {
			if (e.getAsJsonObject().get("meeting_id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		// null when no meeting has this id; the caller then fails on first use.
		return null;
	}

	/**
	 * Waits until every request the app sent is answered and its answer handed to its screen. (The
	 * progress dialog tells no such thing: the chat's "remove progress" broadcast may close it first.)
	 */
	static void answered() {
		AppRun.waitFor(() -> {
			int[] open = {0};
			// The predicate counts each pending request and returns false, so cancelAll cancels
			// nothing and only visits them. A one-element array lets the lambda change the count.
			AppRun.requests().cancelAll(request -> ++open[0] < 0);
			return open[0] == 0;
		});
	}


	/** The profile of a delegate as the Who-is-here list opens it. */
	static AttendeeProfileActivity profile(int delegateId) {
		Bundle extras = new Bundle();
		// Only delegate_id is set; the other fields of ConnectListData keep Gson's defaults.
		extras.putParcelable("attendee_detail", new Gson().fromJson("{\"delegate_id\":" + delegateId + "}", ConnectListData.class));
		extras.putBoolean("from_connect", true);
		AttendeeProfileActivity profile = AppRun.open(AttendeeProfileActivity.class, extras);
		answered();
		return profile;
	}

	/** The meetings screen as the Home menu opens it, loaded. */
	static MeetingsActivity meetings() {
		MeetingsActivity meetings = AppRun.open(MeetingsActivity.class, null);
		answered();
		return meetings;
	}

	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the click posted, such as the next dialog or screen
		// start.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the alert with this message and presses its positive button. */
	static void confirm(String message) {
		// On timeout, the error names the last alert's message to show what appeared instead.
		if (!AppRun.waitFor(() -> AppRun.alertShows(message))) {
			AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
			throw new AssertionError("no alert \"" + message + "\"; last: " + (last == null ? null : shadowOf(last).getMessage()));
		}
		ok();
	}

	/** Hands the result the finished screen set back to the screen that started it with this intent. */
	static void returnResult(Activity caller, Intent started, Activity finished) {
		// Results are passed between screens by hand here: the result code and intent of the
		// finished screen go to the caller.
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		answered();
	}

	/** Taps a time field and sets date and time through the two picker dialogs it opens. */
	static void pickTime(Activity screen, int field, Calendar at) {
		screen.findViewById(field).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months are 0-based, as updateDate expects, so no adjustment is needed.
		date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The time picker opens only after the date is confirmed and the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Tomorrow at this hour, in the device's zone. */
	static Calendar tomorrowAt(int hour) {
		// Uses the device zone, so a changed default zone gives a different instant for the same
		// hour.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_MONTH, 1);
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, 0);
		// Zeroed seconds and milliseconds let millis / 1000 equal the seconds that are sent.
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		return at;
	}

	/** Opens the slot screen, taps the rows of these slots, presses Done and hands the result back. */
	static void pickSlots(Activity screen, int... slotIds) {
		screen.findViewById(R.id.text_select_meeting_location).performClick();
		Intent started = AppRun.nextStarted(screen);
		Activity slots = AppRun.open(started);
		// Slots are tapped in argument order, which sets the order of the result; an id with no
		// row is silently skipped.
		for (int id : slotIds) {
			for (View row : rows(slots.findViewById(R.id.recycler_view_meeting_location_slots))) {
				CheckBox box = row.findViewById(R.id.chkSelected);
				// The checkbox tag identifies the row's slot; a row without a Slot tag is never
				// tapped.
				if (box.getTag() instanceof Slot && ((Slot) box.getTag()).getId() == id) {
					row.findViewById(R.id.location_time_row).performClick();
				}
			}
		}
		// On this screen the toolbar button serves as Done.
		slots.findViewById(R.id.btn_toolbar_home).performClick();
		returnResult(screen, started, slots);
	}

	/** The item views a list shows. */
	static View[] rows(View list) {
		// The item views sit in the list's first child; only views that have been laid out are
		// returned.
		ViewGroup items = (ViewGroup) ((RecyclerView) list).getChildAt(0);
		View[] rows = new View[items.getChildCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = items.getChildAt(i);
		}
		return rows;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static boolean shows(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
