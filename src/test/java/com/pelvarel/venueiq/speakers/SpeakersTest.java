/*
 * Follows a user through the speaker screens: Home after signing in with ALICE-2018, then the
 * Speakers list once its four rows have synced into the table, then a search, a speaker's details,
 * and one of that speaker's sessions. The detail screen shows the description first. The events
 * tab swaps it for the session list, and clicking a session must start ProgramDetailActivity with
 * that session's id. Screens reads rows by position, so each expected name depends on the order
 * the list shows.
 */
package com.pelvarel.venueiq.speakers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.database.speaker_list.SpeakerListTable;
import com.pelvarel.venueiq.ui.activity.ProgramDetailActivity;
import com.pelvarel.venueiq.ui.activity.SpeakerDetailActivity;
import com.pelvarel.venueiq.ui.activity.SpeakerListActivity;
import com.pelvarel.venueiq.ui.utils.MySearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SpeakersTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void speakerListSyncsSearchesAndOpensDetailsAndSession() {
		Activity home = Screens.home("ALICE-2018");
		SpeakerListActivity list = Screens.openMenu(home, "Speakers");
		RecyclerView rows = list.findViewById(R.id.recycler_view_speakers);
		// The adapter count is polled because the list fills after its sync, and the table check
		// that follows confirms the rows were also stored.
		assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 4));
		assertEquals(4, new SpeakerListTable(list.getApplication(), "speakerListTable").getSpeakersData().size());
		assertEquals("Dr. Nora Lindqvist", Screens.text(rows, 0, R.id.text_speakers_name));

		((MySearchView) list.findViewById(R.id.searchView)).setQuery("RAMAN", false);
		assertEquals(1, rows.getAdapter().getItemCount());
		assertEquals("Priya Raman", Screens.text(rows, 0, R.id.text_speakers_name));

		Screens.click(rows, 0);
		SpeakerDetailActivity detail = AppRun.follow(list);
		TextView about = detail.findViewById(R.id.text_speaker_desc);
		assertTrue(AppRun.waitFor(() -> about.getText().length() > 0));
		assertEquals("Priya designs matchmaking for trade shows.", about.getText().toString());

		RecyclerView events = detail.findViewById(R.id.recycler_view_program);
		// The events list starts hidden; the events tab must show it and hide the description.
		assertEquals(View.GONE, events.getVisibility());
		detail.findViewById(R.id.text_events).performClick();
		assertEquals(View.VISIBLE, events.getVisibility());
		assertEquals(View.GONE, about.getVisibility());
		assertEquals(3, events.getAdapter().getItemCount());
		Screens.click(events, 1);
		Intent session = AppRun.nextStarted(detail);
		assertEquals(ProgramDetailActivity.class.getName(), session.getComponent().getClassName());
		// The second session row must carry session_id 4; a missing extra yields the default 0 and
		// fails this check.
		assertEquals(4, session.getIntExtra("session_id", 0));
		TextView title = ((ProgramDetailActivity) AppRun.open(session)).findViewById(R.id.text_event_title);
		// The title is polled because the detail screen fills it after opening.
		assertTrue(AppRun.waitFor(() -> "Workshop: building event apps".equals(title.getText().toString())));
	}
}
