/*
 * Tests the profile screen of another delegate: its fields, the favourite button, and the intent
 * each of its buttons starts. The test opens WhoIsHere directly after sign-in and taps Emma's row
 * to reach her profile. Each button is then clicked on that same profile, and the tap helper
 * checks which screen the resulting intent names. The backend's JSON data is read back afterwards
 * to confirm what the app sent to it.
 */
package com.pelvarel.venueiq.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.program_details.LocationMap;
import com.pelvarel.venueiq.ui.activity.AttendeeParticipationActivity;
import com.pelvarel.venueiq.ui.activity.AttendeeProfileActivity;
import com.pelvarel.venueiq.ui.activity.ChatActivity;
import com.pelvarel.venueiq.ui.activity.LocationMapActivity;
import com.pelvarel.venueiq.ui.activity.SuggestMeetingActivity;
import com.pelvarel.venueiq.ui.activity.WebViewActivity;
import com.pelvarel.venueiq.ui.activity.WhoIsHereActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class AttendeeProfileActivityTest {

	/**
	 * Runs before each test so that every test starts against fresh backend data.
	 */
	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void showsADelegateFavouritesThemAndLeadsOnFromTheirProfile() {
		// This backend setting is changed before the app signs in, so nothing the app loads
		// afterwards sees the earlier value.
		BackendServer.data().getAsJsonObject("configuration").getAsJsonObject("app_settings").addProperty("use_gateway", 1);
		AppRun.signIn("ALICE-2018");
		WhoIsHereActivity connect = AppRun.open(WhoIsHereActivity.class, null);
		ConnectRun.tapRow(connect.findViewById(R.id.recycler_view_connect), "Emma Rossi");
		// follow opens the profile that the row tap started, so emma is the live screen and not
		// just an intent.
		AttendeeProfileActivity emma = AppRun.follow(connect);
		// The result of the wait is ignored, so if it times out the assertEquals below reports the
		// name actually shown.
		AppRun.waitFor(() -> text(emma, R.id.text_user_name).equals("Emma Rossi"));
		assertEquals("Emma Rossi", text(emma, R.id.text_user_name));
		assertEquals("Founder", text(emma, R.id.text_user_desig));
		assertEquals("Artificial intelligence, Startups", text(emma, R.id.text_match_interest1));

		emma.findViewById(R.id.btn_favourite).performClick();
		// The favourite is sent to the backend, so the confirmation alert is waited for rather
		// than checked at once.
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("Emma Rossi has been added to your favourites.")));
		JsonObject alice = BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject();
		// Alice is the first delegate in the data, and her favourites list now ends with Emma's
		// delegate id 5.
		assertEquals("[3,5]", alice.getAsJsonArray("favourites").toString());
		// Once Emma is a favourite the button stays dimmed at half alpha; the delta of 0 demands
		// exactly 0.5.
		assertEquals(0.5f, emma.findViewById(R.id.btn_favourite).getAlpha(), 0f);

		Intent linkedIn = tap(emma, R.id.btn_linkedin, WebViewActivity.class);
		assertEquals("https://www.linkedin.com/in/emma-rossi", linkedIn.getStringExtra("web_view_url"));
		Intent map = tap(emma, R.id.layout_map_container, LocationMapActivity.class);
		assertEquals("Hall B", ((LocationMap) map.getParcelableExtra("location_map_data")).getHallName());
		// 105 is Emma's chat id, which is 100 plus her delegate id 5, the rule Delegates.Other
		// uses for sample delegates.
		assertEquals(105, tap(emma, R.id.btn_message, ChatActivity.class).getIntExtra("frnd_chat_id", 0));
		assertEquals(5, tap(emma, R.id.btn_meeting, SuggestMeetingActivity.class).getIntExtra("delegate_id", 0));

		// Only this intent is opened; the other intents are checked for their extras and then
		// discarded. Emma has no sessions, so the opened screen shows an alert instead of a list.
		AttendeeParticipationActivity sessions = AppRun.open(tap(emma, R.id.btn_event, AttendeeParticipationActivity.class));
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows(sessions.getString(R.string.no_events_added))));
	}

	/**
	 * Clicks the button and returns the next intent the profile started, after asserting that it
	 * targets the expected screen. The intent is not opened, so the caller can check its extras or
	 * pass it to AppRun.open.
	 */
	private static Intent tap(AttendeeProfileActivity profile, int button, Class<?> screen) {
		profile.findViewById(button).performClick();
		Intent next = AppRun.nextStarted(profile);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Reads the current text of a TextView on the profile.
	 */
	private static String text(AttendeeProfileActivity profile, int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}
}
