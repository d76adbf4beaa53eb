/*
 * Checks display rules of the meetings screen against the meetings seeded in BackendServer.data().
 * Times must show in UTC whatever the device zone is. A proposed time equal to a booked one must
 * carry a clash label. The tabs shown must follow can_create_meeting and
 * show_sent_received_meeting. Every test signs in through MeetingRun.switchTo, opens
 * MeetingsActivity with MeetingRun.meetings (which waits for its requests), and then reads row
 * views out of the RecyclerViews.
 */
package com.pelvarel.venueiq.meetings;

import static com.pelvarel.venueiq.meetings.MeetingRun.rows;
import static com.pelvarel.venueiq.meetings.MeetingRun.shows;
import static com.pelvarel.venueiq.meetings.MeetingRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

import backend.BackendServer;

/** The rules the meeting jobs rest on: times in UTC, the clash flag, the tabs each setting shows. */
@RunWith(AppTestRunner.class)
public class MeetingRulesTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	/** "dd MMM yyyy" of the stand-in's day plus this many days, in UTC. */
	private static String day(int plus) {
		// The expected date prefix is built from the UTC day in the default locale's month names,
		// so it matches the app's UTC display whatever zone the device is in.
		return LocalDate.now(ZoneOffset.UTC).plusDays(plus).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()));
	}

	@Test
	public void meetingTimesShowInUtcWhateverTheDeviceZone() {
		TimeZone zone = TimeZone.getDefault();
		// A zone far from UTC makes any local-time rendering differ from the expected strings. The
		// finally block restores the old default, so later tests are not affected.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			MeetingRun.switchTo(null, "ALICE-2018");
			Activity meetings = MeetingRun.meetings();
			View fromBob = rows(meetings.findViewById(R.id.recycler_view_received))[0];
			// Row 0 of the received list is Bob's request. Its first time shows a single instant,
			// and its second shows a start–end range together with its location.
			assertEquals(day(1) + " 15:30", text(fromBob, R.id.text_meeting_time_one));
			assertEquals(day(1) + " 13:00 - " + day(1) + " 13:30", text(fromBob, R.id.time_two));
			assertEquals("Meeting lounge 2", text(fromBob, R.id.location_two));
			View withCarla = rows(meetings.findViewById(R.id.recycler_view_booked))[0];
			assertEquals(day(0) + " 13:00 - " + day(0) + " 13:30", text(withCarla, R.id.time_one));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aClashIsFlaggedOnReceivedAndSentTimes() {
		// Bob's second proposed time and Alice's own proposal to David both fall on her booked meeting with Carla.
		JsonObject booked = MeetingRun.meeting(2).getAsJsonArray("time").get(0).getAsJsonObject();
		// The booked meeting's start and end are copied into both proposals before sign-in, so the
		// app loads the changed times when the screen opens.
		for (JsonObject time : new JsonObject[]{MeetingRun.meeting(1).getAsJsonArray("time").get(1).getAsJsonObject(),
				MeetingRun.meeting(3).getAsJsonArray("time").get(0).getAsJsonObject()}) {
			time.add("meeting_time", booked.get("meeting_time"));
			time.add("meeting_end_time", booked.get("meeting_end_time"));
		}
		MeetingRun.switchTo(null, "ALICE-2018");
		Activity meetings = MeetingRun.meetings();

		View fromBob = rows(meetings.findViewById(R.id.recycler_view_received))[0];
		View standard = fromBob.findViewById(R.id.layout_standard_time);
		View slots = fromBob.findViewById(R.id.layout_location_time_slot);
		// In a received row the slot layout's text_clash_two reads "Clash", while the clash label
		// of the first standard time stays hidden.
		assertEquals(View.GONE, standard.findViewById(R.id.text_clash_one).getVisibility());
		assertEquals(View.VISIBLE, slots.findViewById(R.id.text_clash_two).getVisibility());
		assertEquals("Clash", text(slots, R.id.text_clash_two));

		View toDavid = rows(meetings.findViewById(R.id.recycler_view_send))[0];
		// The sent row flags the same overlap with the wording "Potential Clash".
		assertEquals(View.VISIBLE, toDavid.findViewById(R.id.layout_standard_time).findViewById(R.id.text_clash_one).getVisibility());
		assertEquals("Potential Clash", text(toDavid.findViewById(R.id.layout_standard_time), R.id.text_clash_one));
	}

	@Test
	public void theTabsFollowTheSettings() {
		Activity alice = MeetingRun.switchTo(null, "ALICE-2018");
		Activity meetings = MeetingRun.meetings();
		assertTrue(shows(meetings, R.id.text_wed) && shows(meetings, R.id.text_thu) && shows(meetings, R.id.text_my_events));
		// Three visible tabs give the container a weight sum of 3; the delta of 0 requires an
		// exact match.
		assertEquals(3, ((LinearLayout) meetings.findViewById(R.id.container_layout)).getWeightSum(), 0);

		// A delegate who may not ask for meetings has no sent tab.
		BackendServer.data().getAsJsonArray("delegates").get(3).getAsJsonObject().addProperty("can_create_meeting", 0);
		// The fourth delegates entry was changed before David signs in. With can_create_meeting at
		// 0, his sent tab is gone and the weight sum drops to 2.
		MeetingRun.switchTo(alice, "DAVID-2018");
		meetings = MeetingRun.meetings();
		assertTrue(shows(meetings, R.id.text_wed));
		assertFalse(shows(meetings, R.id.text_thu));
		assertEquals(2, ((LinearLayout) meetings.findViewById(R.id.container_layout)).getWeightSum(), 0);

		// Without sent and received meetings only the booked tab shows, selected.
		MeetingRun.setting("show_sent_received_meeting", 0);
		// A restart is needed because app settings are only read when the app starts.
		MeetingRun.restart();
		meetings = MeetingRun.meetings();
		assertFalse(shows(meetings, R.id.text_wed) || shows(meetings, R.id.text_thu));
		assertTrue(shows(meetings, R.id.recycler_view_booked));
		assertFalse(shows(meetings, R.id.recycler_view_received));
		// The empty message is read from the decor view, because the booked tab is the only one
		// shown.
		assertEquals("No meetings booked yet.", text(meetings.getWindow().getDecorView(), R.id.text_no_meetings));
	}
}
