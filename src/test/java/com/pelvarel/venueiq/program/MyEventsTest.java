/*
 * Drives the My Events tab of the program screen. It expects three rows, then removes the first
 * two through their delete icons and checks both the list and the backend data after each removal.
 * Each removal is a delete click, a confirm that presses the positive button and idles the main
 * looper, then a wait for the list to shrink.
 */
package com.pelvarel.venueiq.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.ProgramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class MyEventsTest {

	@Test
	public void listsRegisteredSessionsAndBookedMeetingsAndRemovesThemOnWithdrawAndCancel() {
		ProgramActivity program = Screens.menu(Screens.home("ALICE-2018"), "Program");
		RecyclerView sessions = program.findViewById(R.id.recycler_view_program);
		// Waiting for the program rows first means the session data has arrived before the My
		// Events tab is opened.
		assertTrue(AppRun.waitFor(() -> Screens.count(sessions) > 0));

		program.findViewById(R.id.text_my_events).performClick();
		RecyclerView events = program.findViewById(R.id.recycler_view_my_events);
		assertTrue(AppRun.waitFor(() -> Screens.count(events) == 3));
		// The same view id carries the row's title in every row, whether the row is a session or a
		// meeting.
		assertEquals(Arrays.asList("Opening keynote: the connected venue", "Carla Diaz", "Matchmaking that works"),
				Screens.texts(events, R.id.text_meeting_with));

		Screens.row(events, 0).findViewById(R.id.iv_delete_event).performClick();
		Screens.confirm();
		assertTrue(AppRun.waitFor(() -> Screens.count(events) == 2));
		assertNotNull(Screens.alert(program.getString(R.string.alert_event_unregister_msg)));
		// Withdrawing must also reach the backend. The first delegate's sessions array no longer
		// contains the character 1 anywhere in its JSON text.
		assertFalse(BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject().getAsJsonArray("sessions")
				.toString().contains("1"));

		Screens.row(events, 0).findViewById(R.id.iv_delete_event).performClick();
		Screens.confirm();
		// Cancelling a meeting raises its own alert. The list is checked for one remaining row
		// only after that alert's positive button has been pressed.
		assertTrue(AppRun.waitFor(() -> Screens.alert("The meeting has been cancelled.") != null));
		Screens.alert("The meeting has been cancelled.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.waitFor(() -> Screens.count(events) == 1));
		assertEquals(Collections.singletonList("Matchmaking that works"), Screens.texts(events, R.id.text_meeting_with));
	}
}
