/*
 * Drives the suggest-meeting screen reached from a delegate's profile under each
 * meeting_selection_type setting, and checks what the app sends. Each test writes the type into
 * the BackendServer configuration, then signs in and opens delegate 4's profile. It follows the
 * profile's Meeting button through requestScreen and submits the request. After the sent alert is
 * confirmed, sentTimes reads the last stored meeting and checks its sender, receiver, purpose and
 * time entries. startBackend has to run first, because setting and signIn both act on
 * BackendServer.data().
 */
package com.pelvarel.venueiq.meetings;

import static com.pelvarel.venueiq.meetings.MeetingRun.confirm;
import static com.pelvarel.venueiq.meetings.MeetingRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.SuggestMeetingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import backend.BackendServer;

/** Job 26: a delegate asks another for a meeting from the other's profile. */
@RunWith(AppTestRunner.class)
public class MeetingRequestTest {

	@Before
	public void startBackend() {
		// Must run before anything touches BackendServer.data(), since requestScreen writes
		// settings there and signs in against it.
		AppRun.backend();
	}

	/** Alice signs in with this meeting type and taps Meeting on David's profile. */
	private static SuggestMeetingActivity requestScreen(int meetingType) {
		// The setting is written before signing in because the app reads the configuration at the
		// next start; writing it afterwards would leave the screen on the old type.
		MeetingRun.setting("meeting_selection_type", meetingType);
		AppRun.signIn("ALICE-2018");
		Activity profile = MeetingRun.profile(4);
		profile.findViewById(R.id.btn_meeting).performClick();
		// follow returns the activity the profile's button started, typed as the suggest screen.
		// answered then waits for that screen's requests, so the layouts for the chosen type are
		// in place before anything is asserted.
		SuggestMeetingActivity screen = AppRun.follow(profile);
		MeetingRun.answered();
		return screen;
	}

	private static void purpose(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.edit_text_meeting_purpose)).setText(text);
	}

	/** The times of the request Alice sent David last, as the stand-in stored it. */
	private static JsonArray sentTimes(String purpose) {
		JsonArray meetings = BackendServer.data().getAsJsonArray("meetings");
		// Takes the last element of the meetings array, so this relies on a submission being
		// appended at the end; ids 1 and 4 are the signed-in sender and the profile's delegate.
		JsonObject last = meetings.get(meetings.size() - 1).getAsJsonObject();
		assertEquals(1, last.get("from_delegate_id").getAsInt());
		assertEquals(4, last.get("to_delegate_id").getAsInt());
		assertEquals(purpose, last.get("purpose").getAsString());
		// Each element of the returned array carries meeting_time in epoch seconds, and for slot
		// requests a location_slot.
		return last.getAsJsonArray("time");
	}

	@Test
	public void freeTimesAreSentAndMissingPurposeOrTimeRefused() {
		SuggestMeetingActivity screen = requestScreen(1);
		// Type 1 offers free times only, so the location chooser is hidden.
		assertFalse(shows(screen, R.id.text_select_meeting_location));

		// An empty submit checks the purpose first; the time message only appears once a purpose
		// is set.
		screen.findViewById(R.id.text_submit).performClick();
		assertTrue(AppRun.alertShows(screen.getString(R.string.valid_meeting_purpose)));
		purpose(screen, "Venue pilot");
		screen.findViewById(R.id.text_submit).performClick();
		assertTrue(AppRun.alertShows(screen.getString(R.string.valid_time_msg)));

		Calendar at = MeetingRun.tomorrowAt(10);
		// Only the second time field is filled, which shows that one filled field is enough; the
		// sent array then holds a single entry.
		MeetingRun.pickTime(screen, R.id.edit_text_time_two, at);
		assertFalse(((EditText) screen.findViewById(R.id.edit_text_time_two)).getText().toString().isEmpty());
		screen.findViewById(R.id.text_submit).performClick();
		confirm("Your meeting request has been sent to David Okafor.");
		assertTrue(screen.isFinishing());

		JsonArray times = sentTimes("Venue pilot");
		assertEquals(1, times.size());
		// meeting_time is stored in seconds, so the Calendar's milliseconds are divided by 1000:
		// 1,700,000,000,000 ms is expected as 1,700,000,000.
		assertEquals(at.getTimeInMillis() / 1000, times.get(0).getAsJsonObject().get("meeting_time").getAsLong());
	}

	@Test
	public void locationSlotsAreChosenOnTheirScreenAtMostThree() {
		SuggestMeetingActivity screen = requestScreen(2);
		// Type 2 with locations on offer hides the free-time fields, so submitting without slots
		// gives the slot-specific time message.
		assertFalse(shows(screen, R.id.layout_standard_meeting));
		purpose(screen, "Lounge chat");
		screen.findViewById(R.id.text_submit).performClick();
		assertTrue(AppRun.alertShows(screen.getString(R.string.valid_time_msg_slot)));

		// Four slots are tapped. The fourth (id 1) is refused with the max-three alert, so only 3,
		// 4 and 5 stay selected, in tap order.
		MeetingRun.pickSlots(screen, 3, 4, 5, 1);
		assertEquals(screen.getString(R.string.max_three_time_slots),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals("Meeting lounge 2", ((TextView) screen.findViewById(R.id.location_three)).getText().toString());
		screen.findViewById(R.id.text_submit).performClick();
		confirm("Your meeting request has been sent to David Okafor.");

		JsonArray times = sentTimes("Lounge chat");
		assertEquals(3, times.size());
		for (int i = 0; i < 3; i++) {
			// The sent order follows the tap order: 3, 4, 5.
			assertEquals(new int[]{3, 4, 5}[i], times.get(i).getAsJsonObject().get("location_slot").getAsInt());
		}
	}

	@Test
	public void typeTwoWithNoSlotsToOfferTakesFreeTimes() {
		// Emptying meeting_locations before the screen opens leaves type 2 nothing to pick, so it
		// falls back to the free-time fields.
		BackendServer.data().add("meeting_locations", new JsonArray());
		SuggestMeetingActivity screen = requestScreen(2);
		assertTrue(shows(screen, R.id.layout_standard_meeting));
		purpose(screen, "Any room");
		Calendar at = MeetingRun.tomorrowAt(9);
		MeetingRun.pickTime(screen, R.id.edit_text_time_one, at);
		screen.findViewById(R.id.text_submit).performClick();
		confirm("Your meeting request has been sent to David Okafor.");
		assertEquals(at.getTimeInMillis() / 1000,
				sentTimes("Any room").get(0).getAsJsonObject().get("meeting_time").getAsLong());
	}

	@Test
	public void typeThreeOffersBothAndAChosenSlotReplacesTheFreeTimes() {
		SuggestMeetingActivity screen = requestScreen(3);
		// Type 3 shows the free-time fields and the location chooser together.
		assertTrue(shows(screen, R.id.layout_standard_meeting));
		assertTrue(shows(screen, R.id.text_select_meeting_location));
		purpose(screen, "Either way");
		Calendar at = MeetingRun.tomorrowAt(11);
		MeetingRun.pickTime(screen, R.id.edit_text_time_one, at);

		// Choosing a slot hides the free-time fields. The cross on the chosen slot removes it
		// again, which restores those fields and hides the selected-slot layout.
		MeetingRun.pickSlots(screen, 2);
		assertFalse(shows(screen, R.id.layout_standard_meeting));
		screen.findViewById(R.id.img_cross_one).performClick();
		assertTrue(shows(screen, R.id.layout_standard_meeting));
		assertEquals(View.GONE, screen.findViewById(R.id.layout_selected_location_time).getVisibility());

		screen.findViewById(R.id.text_submit).performClick();
		confirm("Your meeting request has been sent to David Okafor.");
		JsonArray times = sentTimes("Either way");
		assertEquals(1, times.size());
		// With the slot removed, the free time picked earlier is what gets sent, with
		// location_slot 0.
		assertEquals(0, times.get(0).getAsJsonObject().get("location_slot").getAsInt());
		assertEquals(at.getTimeInMillis() / 1000, times.get(0).getAsJsonObject().get("meeting_time").getAsLong());
	}
}
