/*
 * Covers the program screen end to end: loading sessions into the local table, filtering them by
 * the date picker and the search box, and opening a session's detail. The second test checks
 * whether a later visit reads the table or fetches again. Screens.openHome waits until Home has
 * stored the backend's program version. Stopping the backend, or raising a session's updated_at,
 * therefore decides which path the program screen takes.
 */
package com.pelvarel.venueiq.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.database.program_list.ProgramListTable;
import com.pelvarel.venueiq.ui.activity.ProgramActivity;
import com.pelvarel.venueiq.ui.activity.ProgramDetailActivity;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.ui.activity.HomeActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(AppTestRunner.class)
public class ProgramActivityTest {

	private static final String KEYNOTE = "Opening keynote: the connected venue";
	private static final String MATCHMAKING = "Matchmaking that works";

	@Test
	public void browsesTheProgramByDateSearchesItAndOpensASession() {
		ProgramActivity program = Screens.menu(Screens.home("ALICE-2018"), "Program");
		RecyclerView list = program.findViewById(R.id.recycler_view_program);
		assertTrue(AppRun.waitFor(() -> Screens.count(list) > 0));
		// The whole program lands in the local table, six sessions, even though one date lists
		// only one row at a time.
		assertEquals(6, new ProgramListTable(program.getApplication(), "programListTable").getProgramsData().size());

		pickDate(program, 1);
		// Picker index 1 is a date holding only the matchmaking session, and index 0 brings back
		// the keynote.
		assertEquals(Collections.singletonList(MATCHMAKING), Screens.texts(list, R.id.text_program_name));
		pickDate(program, 0);
		assertEquals(Collections.singletonList(KEYNOTE), Screens.texts(list, R.id.text_program_name));

		SearchView search = program.findViewById(R.id.searchView);
		// Search works within the chosen date. Matchmaking belongs to another date, so nothing
		// matches. The upper-case KEYNOTE still finds the keynote, so matching ignores case.
		search.setQuery("matchmaking", false);
		assertEquals(0, Screens.count(list));
		search.setQuery("KEYNOTE", false);
		assertEquals(Collections.singletonList(KEYNOTE), Screens.texts(list, R.id.text_program_name));

		Screens.row(list, 0).performClick();
		Intent detail = AppRun.nextStarted(program);
		assertEquals(ProgramDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the session id in the session_id extra. The 0 here is only
		// the default for a missing extra.
		assertEquals(1, detail.getIntExtra("session_id", 0));
	}

	@Test
	public void readsTheTableWhileTheVersionsAgreeAndRefetchesWhenTheServersIsNewer() {
		HomeActivity home = Screens.home("ALICE-2018");
		RecyclerView first = Screens.<ProgramActivity>menu(home, "Program").findViewById(R.id.recycler_view_program);
		assertTrue(AppRun.waitFor(() -> Screens.count(first) > 0));

		// With the backend down and the versions equal, a second visit still lists one row from
		// the table. The finally block restarts the backend for the steps after it.
		BackendServer.stop();
		try {
			RecyclerView offline = Screens.<ProgramActivity>menu(home, "Program").findViewById(R.id.recycler_view_program);
			// There is nothing to wait for while offline, so the app is given a fixed settle
			// before the rows are counted.
			AppRun.settle(1000);
			assertEquals(1, Screens.count(offline));
		} finally {
			BackendServer.start();
		}

		JsonObject keynote = BackendServer.data().getAsJsonArray("sessions").get(0).getAsJsonObject();
		keynote.addProperty("name", "Keynote, renamed");
		// Sets updated_at to the current time in seconds. When this is the largest value, openHome
		// waits for it as the new version, and the program screen then refetches and shows the
		// renamed keynote.
		keynote.addProperty("updated_at", System.currentTimeMillis() / 1000);
		ProgramActivity program = Screens.menu(Screens.openHome(), "Program");
		RecyclerView refetched = program.findViewById(R.id.recycler_view_program);
		assertTrue(AppRun.waitFor(() -> Screens.count(refetched) > 0));
		pickDate(program, 0);
		assertEquals(Collections.singletonList("Keynote, renamed"), Screens.texts(refetched, R.id.text_program_name));
	}

	/** Taps the date tab and chooses the date at this place in the picker. */
	static void pickDate(ProgramActivity program, int index) {
		// Opens the date dialog and clicks the item at this index. Screens.confirm then presses
		// the positive button and idles the main looper, so the filter is applied before the
		// caller reads the list.
		program.findViewById(R.id.text_date).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		Screens.confirm();
	}
}
