/*
 * Checks the program detail screen for a signed-in delegate under Robolectric against a local
 * backend. Screens drives navigation from Home, and keynote opens the first row of the first
 * program date so later tests start from a shown session. Actions on the detail screen are checked
 * in three places: alerts on screen, the backend's first delegate in BackendServer.data(), and
 * intents the activity starts, read in order through AppRun.nextStarted. The calendar test also
 * checks the local programListTable and the fake device calendar installed by Screens.Calendar.
 */
package com.pelvarel.venueiq.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.SpeakerPagerAdapter;
import com.pelvarel.venueiq.database.program_list.ProgramListTable;
import com.pelvarel.venueiq.models.program_list.ProgramListData;
import com.pelvarel.venueiq.ui.activity.LocationMapActivity;
import com.pelvarel.venueiq.ui.activity.ProgramActivity;
import com.pelvarel.venueiq.ui.activity.ProgramDetailActivity;
import com.pelvarel.venueiq.ui.activity.SpeakerDetailActivity;
import com.pelvarel.venueiq.ui.fragment.SpeakerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class ProgramDetailTest {

	@Test
	public void addsTheSessionToTheScheduleAndTheDeviceCalendar() {
		// Installed before anything opens, so the session's calendar insert lands in
		// Screens.Calendar.EVENTS, where it is looked up below under id 1.
		Screens.Calendar.install();
		ProgramActivity program = Screens.menu(Screens.home("ALICE-2018"), "Program");
		// The program list is loaded first, and then the detail is opened directly with session_id
		// 2 rather than by tapping a row.
		AppRun.waitFor(() -> Screens.count(program.findViewById(R.id.recycler_view_program)) > 0);
		Bundle extras = new Bundle();
		extras.putInt("session_id", 2);
		ProgramDetailActivity detail = AppRun.open(ProgramDetailActivity.class, extras);
		assertTrue(AppRun.waitFor(() -> Screens.text(detail.getWindow().getDecorView(), R.id.text_event_title).equals("Beacons in practice")));

		// Adding to the schedule must show alert_event_msg, insert the calendar event, add session
		// 2 to the first delegate's sessions on the backend, and store calendar id "1" with
		// isRegistered 1 in the local table.
		detail.findViewById(R.id.text_add_schedule).performClick();
		assertTrue(AppRun.waitFor(() -> Screens.alert(detail.getString(R.string.alert_event_msg)) != null));
		assertEquals("Beacons in practice", Screens.Calendar.EVENTS.get(1L).getAsString("title"));
		assertTrue(BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject().getAsJsonArray("sessions").toString().contains("2"));
		// The test passes on the first of my events with session id 2 and fails with an
		// AssertionError if there is none.
		for (ProgramListData session : new ProgramListTable(detail.getApplication(), "programListTable").getMyEventsData()) {
			if (session.getSessionId() == 2) {
				assertEquals("1", session.getCalendar_id());
				assertEquals(Integer.valueOf(1), session.getIsRegistered());
				return;
			}
		}
		throw new AssertionError("session 2 is not among my events");
	}

	@Test
	public void ratesTheSessionOpensItsSpeakerAndMapAndSharesIt() {
		ProgramDetailActivity detail = keynote();

		RatingBar rating = detail.findViewById(R.id.rating_bar);
		rating.setRating(4);
		// onRatingChanged is called directly with fromUser true so that the rating is handled as
		// if the user had set it; the confirm dialog is then accepted.
		detail.onRatingChanged(rating, 4, true);
		Screens.confirm();
		// Ratings are keyed by session id as a string, so the keynote's rating of 4 is stored
		// under "1".
		assertTrue(AppRun.waitFor(() -> BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject()
				.getAsJsonObject("ratings").has("1")));
		assertEquals(4, BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject().getAsJsonObject("ratings").get("1").getAsInt());

		// Tapping the speaker's page must start SpeakerDetailActivity with speaker_id 1.
		clickText(detail.findViewById(R.id.pager_speaker), "Dr. Nora Lindqvist");
		Intent speaker = AppRun.nextStarted(detail);
		assertEquals(SpeakerDetailActivity.class.getName(), speaker.getComponent().getClassName());
		assertEquals(1, speaker.getIntExtra("speaker_id", 0));

		detail.findViewById(R.id.text_location_map).performClick();
		Intent map = AppRun.nextStarted(detail);
		assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
		assertNotNull(map.getParcelableExtra("location_map_data"));

		// The toolbar button opens the share sheet. LinkedIn posts after confirming and shows
		// post_success followed by " linkedin", while Google Plus starts an ACTION_SEND intent
		// whose text begins with the session title.
		detail.findViewById(R.id.btn_toolbar_refresh).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.ivLinkedIn).performClick();
		Screens.confirm();
		assertTrue(AppRun.waitFor(() -> Screens.alert(detail.getString(R.string.post_success) + " linkedin") != null));
		sheet.findViewById(R.id.ivGooglePlus).performClick();
		Intent share = AppRun.nextStarted(detail);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("At Opening keynote"));
	}

	@Test
	public void aSpeakerPageThatTheSystemRebuildsShowsItsSpeakerAndOpensIt() {
		ProgramDetailActivity detail = keynote();
		ViewPager pager = detail.findViewById(R.id.pager_speaker);
		SpeakerFragment rebuilt = new SpeakerFragment();
		rebuilt.setArguments(((SpeakerPagerAdapter) pager.getAdapter()).getItem(0).getArguments());
		detail.getSupportFragmentManager().beginTransaction().add(rebuilt, "rebuilt").commitNowAllowingStateLoss();
		assertEquals("Dr. Nora Lindqvist", Screens.text(rebuilt.getView(), R.id.text_question_title));
		// Clicking the rebuilt page's root view must still start the speaker screen with
		// speaker_id 1, using only the restored arguments.
		rebuilt.getView().performClick();
		assertEquals(1, AppRun.nextStarted(detail).getIntExtra("speaker_id", 0));
	}

	/** Alice signs in and opens the keynote from the program's first date; its details are shown. */
	static ProgramDetailActivity keynote() {
		ProgramActivity program = Screens.menu(Screens.home("ALICE-2018"), "Program");
		RecyclerView list = program.findViewById(R.id.recycler_view_program);
		AppRun.waitFor(() -> Screens.count(list) > 0);
		// Date index 0 is the program's first date, and row 0 on it must be the keynote.
		ProgramActivityTest.pickDate(program, 0);
		Screens.row(list, 0).performClick();
		ProgramDetailActivity detail = AppRun.follow(program);
		assertTrue(AppRun.waitFor(() -> Screens.text(detail.getWindow().getDecorView(), R.id.text_event_title).startsWith("Opening keynote")));
		return detail;
	}

	/** Clicks the child of this view group that holds the text. */
	private static void clickText(View view, String text) {
		ViewGroup group = (ViewGroup) view;
		// Only children holding a text_question_title view are compared, and the first match is
		// clicked; the view must be a ViewGroup, and no match throws an AssertionError.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.findViewById(R.id.text_question_title) != null
					&& text.equals(Screens.text(child, R.id.text_question_title))) {
				child.performClick();
				return;
			}
		}
		throw new AssertionError("no " + text);
	}
}
