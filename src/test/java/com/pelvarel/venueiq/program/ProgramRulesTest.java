/*
 * Tests ProgramListTable directly against a cleared table, and ProgramActivity.updateProgramData
 * with hand-built sessions. The session helper fills fixed fields, so each test states only the
 * ids, names, registration flags and start times that matter. row and ids read back through
 * getProgramsData and compare by session id. Callback results are captured in a one-element array
 * because a lambda can only write to effectively final locals.
 */
package com.pelvarel.venueiq.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.database.program_list.ProgramListTable;
import com.pelvarel.venueiq.models.program_list.ProgramListData;
import com.pelvarel.venueiq.ui.activity.ProgramActivity;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules under the program jobs: the session table, and the date shown first. */
@RunWith(AppTestRunner.class)
public class ProgramRulesTest {

	/**
	 * The number of seconds in a day. All dates in these tests are epoch seconds.
	 */
	private static final int DAY = 86400;

	@Test
	public void insertReplacesRowsBySessionIdAndDeleteRemovesOnlyTheGivenSessions() {
		ProgramListTable table = table();
		// A one-element array lets the insert and delete callbacks record their success flag from
		// inside a lambda.
		boolean[] stored = new boolean[1];
		// The first name contains quotes and an ampersand. Inserting it again later under session
		// 4 checks that such text comes back unchanged from the table.
		table.insert(Arrays.asList(session(1, "Kid's 'keynote' & more", 1), session(2, "Beacons", 0), session(3, "Panel", 0)),
				ok -> stored[0] = ok);
		assertTrue(stored[0]);
		int keynoteKey = row(table, 1).getPrimaryKey();
		// Inserting session 1 again replaces its row: the count stays at three and the primary key
		// is unchanged, so the row is updated in place. A null callback is accepted.
		table.insert(Collections.singletonList(session(1, "Keynote, moved", 0)), null);
		assertEquals(3, table.getProgramsData().size());
		assertEquals("Keynote, moved", row(table, 1).getName());
		assertEquals(keynoteKey, (int) row(table, 1).getPrimaryKey());

		table.insert(Collections.singletonList(session(4, "Kid's 'keynote' & more", 0)), null);
		assertEquals("Kid's 'keynote' & more", row(table, 4).getName());

		// Only sessions 1 and 3 are deleted, leaving 2 and 4 in that order.
		table.deleteData(new ArrayList<>(Arrays.asList(1, 3)), ok -> stored[0] = ok);
		assertTrue(stored[0]);
		List<Integer> left = new ArrayList<>();
		for (ProgramListData data : table.getProgramsData()) {
			left.add(data.getSessionId());
		}
		assertEquals(Arrays.asList(2, 4), left);

		ProgramListData bare = session(5, "Bare", 0);
		// A row with null description and location is still stored, and its description reads back
		// as an empty string.
		bare.setDescription(null);
		bare.setLocation(null);
		table.insert(Collections.singletonList(bare), ok -> stored[0] = ok);
		assertTrue(stored[0]);
		assertEquals("", row(table, 5).getDescription());
	}

	@Test
	public void myEventsAreTheRegisteredSessionsAndFollowTheRegisterStatus() {
		ProgramListTable table = table();
		table.insert(Arrays.asList(session(1, "Keynote", 1), session(2, "Beacons", 0)), null);
		// My Events lists only sessions whose register flag is set, and session 1 was inserted as
		// registered.
		assertEquals(Collections.singletonList(1), ids(table.getMyEventsData()));

		// Registering session 2 with calendar id 17 and unregistering session 1 swaps which
		// session My Events lists. The calendar id is stored on the row.
		table.updateEventRegisterStatus(1, 2, "17");
		table.updateEventRegisterStatus(0, 1, "0");
		List<ProgramListData> mine = table.getMyEventsData();
		assertEquals(Collections.singletonList(2), ids(mine));
		assertEquals("17", mine.get(0).getCalendar_id());
	}

	@Test
	public void theFirstDateShownIsTheNextOneToComeOrElseTheFirst() {
		// Midnight of the current UTC day in epoch seconds: integer division by DAY, then
		// multiplying back, drops the time of day.
		long today = System.currentTimeMillis() / 1000 / DAY * DAY;
		ProgramActivity program = Screens.menu(Screens.home("ALICE-2018"), "Program");
		TextView date = program.findViewById(R.id.text_date);
		RecyclerView list = program.findViewById(R.id.recycler_view_program);

		// The starts are three days ahead, two days back, and two days ahead twice. The next date
		// to come is today plus two days, so it is shown first with its two sessions.
		program.updateProgramData(dated(today + 3 * DAY, today - 2 * DAY, today + 2 * DAY, today + 2 * DAY));
		assertEquals(VenuIQUtil.getDateFromSystemTimeZone(today + 2 * DAY), date.getText().toString());
		assertEquals(2, Screens.count(list));

		// With only past dates, the earlier one, today minus three days, is shown with its single
		// session.
		program.updateProgramData(dated(today - 2 * DAY, today - 3 * DAY));
		assertEquals(VenuIQUtil.getDateFromSystemTimeZone(today - 3 * DAY), date.getText().toString());
		assertEquals(1, Screens.count(list));

		// An event with no sessions yet shows an empty program.
		program.updateProgramData(dated());
		// The adapter count is read directly, because Screens.count reaches into the list's first
		// child, which an empty list may not have.
		assertEquals(0, list.getAdapter().getItemCount());
	}

	private static List<ProgramListData> dated(long... starts) {
		List<ProgramListData> list = new ArrayList<>();
		for (int i = 0; i < starts.length; i++) {
			ProgramListData data = session(i + 1, "Session " + i, 0);
			// Each session starts one hour (3600 seconds) into its day. Its date label is built
			// from that same instant with the helper the assertions use.
			data.setStartDate((int) starts[i] + 3600);
			data.setDate(VenuIQUtil.getDateFromSystemTimeZone(starts[i] + 3600));
			list.add(data);
		}
		return list;
	}

	private static ProgramListTable table() {
		// Every call opens the same named table, so it is cleared here to drop rows left by
		// earlier inserts.
		ProgramListTable table = new ProgramListTable(RuntimeEnvironment.getApplication(), "programListTable");
		table.removeAllData();
		return table;
	}

	private static ProgramListData session(int id, String name, int registered) {
		ProgramListData data = new ProgramListData();
		data.setSessionId(id);
		data.setName(name);
		data.setDescription("About " + name);
		data.setLocation("Hall A");
		// The start is 1000 seconds times the id and the end is 500 later, so session 1 runs from
		// 1000 to 1500.
		data.setStartDate(1000 * id);
		data.setEndDate(1000 * id + 500);
		data.setIsRegistered(registered);
		data.setDeletedAt(0);
		return data;
	}

	/**
	 * Looks a session up by id in the full table list, and fails the test when it is absent.
	 */
	private static ProgramListData row(ProgramListTable table, int sessionId) {
		for (ProgramListData data : table.getProgramsData()) {
			if (data.getSessionId() == sessionId) {
				return data;
			}
		}
		throw new AssertionError("no session " + sessionId);
	}

	private static List<Integer> ids(List<ProgramListData> sessions) {
		List<Integer> ids = new ArrayList<>();
		for (ProgramListData data : sessions) {
			ids.add(data.getSessionId());
		}
		return ids;
	}
}
