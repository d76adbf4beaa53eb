/*
 * Tests the delegate directory. It covers paging through the list, a next page that comes back
 * empty, each search criterion, the matches card swipe, and refusal for a public user. Some tests
 * reach the screen through Home's menu row, others open it directly after sign-in. The backend's
 * JSON is edited before a step to shape what the server returns, and read afterwards to check what
 * the app sent. The names helper reduces each bound row to its first text, which is the delegate's
 * name.
 */
package com.pelvarel.venueiq.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.LastLocationActivity;
import com.pelvarel.venueiq.ui.activity.WhoIsHereActivity;
import com.pelvarel.venueiq.ui.utils.tindercard.SwipeFlingAdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class WhoIsHereActivityTest {

	/**
	 * Every delegate except Alice, in the order the list shows them; their delegate ids run from 2
	 * to 8.
	 */
	private static final List<String> EVERYONE = Arrays.asList("Bob Chen", "Carla Diaz", "David Okafor", "Emma Rossi",
			"Farid Haddad", "Grace Liu", "Henry Visitor");

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void listsTheOtherDelegatesPageByPage() {
		HomeActivity home = ConnectRun.home("ALICE-2018");
		// Going through Home's menu shows that the row really opens this screen, which the later
		// tests skip.
		ConnectRun.tapRow(home.findViewById(R.id.recycler_view_main_menu), "Who is here");
		WhoIsHereActivity connect = AppRun.follow(home);
		RecyclerView list = connect.findViewById(R.id.recycler_view_connect);
		// Five a page: scrolling to the end of the first page brings the second after it.
		AppRun.waitFor(() -> names(list).size() >= 5);
		// Position 4 is the fifth row, the last one of the first page.
		list.scrollToPosition(4);
		AppRun.waitFor(() -> names(list).size() == EVERYONE.size());
		assertEquals(EVERYONE, names(list));
	}

	@Test
	public void aNextPageThatComesBackEmptyKeepsTheRowsShown() {
		// Opened directly after sign-in, without Home, so that Home's own start does nothing to
		// the list.
		AppRun.signIn("ALICE-2018");
		WhoIsHereActivity connect = AppRun.open(WhoIsHereActivity.class, null);
		RecyclerView list = connect.findViewById(R.id.recycler_view_connect);
		AppRun.waitFor(() -> names(list).size() >= 5);
		// Grace and Henry leave before the second page is asked for, so it comes back empty.
		for (int i = 6; i < 8; i++) {
			// The data array holds Alice at index 0, so indices 6 and 7 are Grace and Henry.
			BackendServer.data().getAsJsonArray("delegates").get(i).getAsJsonObject().addProperty("status", 0);
		}
		list.scrollToPosition(4);
		// Each pass counts the open requests: the filter adds one per request and answers false to
		// each, since the count is never below 0. The wait ends on a pass that counts none,
		// meaning the second page's reply has been handled.
		AppRun.waitFor(() -> {
			int[] open = {0};
			AppRun.requests().cancelAll(request -> ++open[0] < 0);
			return open[0] == 0;
		});
		// subList(0, 5) is Bob through Farid, the first page unchanged.
		assertEquals(EVERYONE.subList(0, 5), names(list));
	}

	@Test
	public void searchesByNameJobTitleLastLocationAndFavourites() {
		// Changed before sign-in, as in the profile test, so the app never sees the earlier value.
		BackendServer.data().getAsJsonObject("configuration").getAsJsonObject("app_settings").addProperty("use_gateway", 1);
		AppRun.signIn("ALICE-2018");
		WhoIsHereActivity connect = AppRun.open(WhoIsHereActivity.class, null);
		tab(connect, R.id.text_search);
		RecyclerView found = connect.findViewById(R.id.recycler_view_search);

		((EditText) connect.findViewById(R.id.et_name)).setText("em");
		// "em" appears only in Emma Rossi's name.
		assertEquals(Arrays.asList("Emma Rossi"), search(connect, found));

		((EditText) connect.findViewById(R.id.et_name)).setText("");
		((EditText) connect.findViewById(R.id.et_job_title)).setText("data");
		// Only Grace's job title contains "data"; the name field was cleared first so that the two
		// criteria do not combine.
		assertEquals(Arrays.asList("Grace Liu"), search(connect, found));

		// Reset clears the earlier criteria so that only the hall is searched for next.
		connect.findViewById(R.id.text_reset).performClick();
		connect.findViewById(R.id.et_last_location).performClick();
		// The hall picker is started by the search form; its intent is kept so that the result can
		// be handed back to this request.
		Intent pick = shadowOf(connect).getNextStartedActivity();
		LastLocationActivity halls = AppRun.open(pick);
		ConnectRun.tapRow(halls.findViewById(R.id.recycler_view_match_interest), "Hall C");
		ConnectRun.done(halls);
		ConnectRun.handBack(halls, connect, pick);
		assertEquals("Hall C", ((EditText) connect.findViewById(R.id.et_last_location)).getText().toString());
		// Both David and Farid were last seen in Hall C; the results keep the list's order.
		assertEquals(Arrays.asList("David Okafor", "Farid Haddad"), search(connect, found));

		connect.findViewById(R.id.text_reset).performClick();
		// The checkbox row inside the search layout restricts the results to favourites; Carla,
		// delegate 3, is Alice's only favourite in the fresh data.
		connect.findViewById(R.id.layout_search).findViewById(R.id.checkbox_row).performClick();
		assertEquals(Arrays.asList("Carla Diaz"), search(connect, found));
	}

	@Test
	public void anEmptySearchIsRefusedAndASearchWithoutResultsSaysSo() {
		AppRun.signIn("ALICE-2018");
		WhoIsHereActivity connect = AppRun.open(WhoIsHereActivity.class, null);
		tab(connect, R.id.text_search);
		connect.findViewById(R.id.text_submit).performClick();
		// Checked at once, without waiting, because an empty form is refused before any request is
		// made.
		assertTrue(AppRun.alertShows(connect.getString(R.string.search_keyword)));

		((EditText) connect.findViewById(R.id.et_name)).setText("Nobody");
		connect.findViewById(R.id.text_submit).performClick();
		// This search goes to the backend, so the alert is waited for.
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows(connect.getString(R.string.no_data_found))));
		// The form stays visible so the user can change the search.
		assertEquals(View.VISIBLE, connect.findViewById(R.id.layout_search).getVisibility());
	}

	@Test
	public void aSwipeRightOnSomeoneWhoSaidYesShowsTheHandshake() {
		AppRun.signIn("ALICE-2018");
		WhoIsHereActivity connect = AppRun.open(WhoIsHereActivity.class, null);
		tab(connect, R.id.text_matches);
		connect.findViewById(R.id.text_start_swipe).performClick();
		SwipeFlingAdapterView cards = connect.findViewById(R.id.grip_fling_view);
		// The width is also waited for, because the swipe distance and its start point are derived
		// from it.
		AppRun.waitFor(() -> cards.getSelectedView() != null && cards.getWidth() > 0);
		assertEquals("Bob Chen", ((TextView) cards.getSelectedView().findViewById(R.id.text_connect_name)).getText().toString());

		// A positive dx drags to the right. For a width of 300, the drag starts at x 75 and ends
		// at x 275.
		swipe(cards, cards.getWidth() * 2 / 3);
		// Another dialog may be the latest one first, so the wait checks for the handshake text
		// view and not just for any dialog.
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.handshake_msg) != null));
		Dialog handshake = ShadowDialog.getLatestDialog();
		assertTrue(handshake.isShowing());
		assertEquals(connect.getString(R.string.handshake_msg, "Bob Chen"),
				((TextView) handshake.findViewById(R.id.handshake_msg)).getText().toString());
		JsonObject alice = BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject();
		// A right swipe stores 1 for Bob, delegate 2, in Alice's grip map.
		assertEquals(1, alice.getAsJsonObject("grip").get("2").getAsInt());
		assertEquals("Carla Diaz", ((TextView) cards.getSelectedView().findViewById(R.id.text_connect_name)).getText().toString());
	}

	@Test
	public void aPublicUserIsNotLetIn() {
		// ConnectRun.home clears the system screens Home starts, so the assertNull below sees only
		// what the menu tap starts.
		HomeActivity home = ConnectRun.home("PUBLIC-2018");
		ConnectRun.tapRow(home.findViewById(R.id.recycler_view_main_menu), "Who is here");
		assertTrue(AppRun.alertShows(home.getString(R.string.public_denied_access)));
		// Nothing is started: a public user gets the alert and stays on Home.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/**
	 * The tab ids are looked up under the tab layout so that the view found is the tab and not a
	 * view elsewhere with the same id.
	 */
	private static void tab(WhoIsHereActivity connect, int id) {
		connect.findViewById(R.id.layout_tabs_with_grip).findViewById(id).performClick();
	}

	/**
	 * Selects the search tab again before submitting, then waits until the results list is visible
	 * before reading it.
	 */
	private static List<String> search(WhoIsHereActivity connect, RecyclerView found) {
		tab(connect, R.id.text_search);
		connect.findViewById(R.id.text_submit).performClick();
		AppRun.waitFor(() -> connect.findViewById(R.id.layout_search_list).getVisibility() == View.VISIBLE);
		return names(found);
	}

	/**
	 * Keeps the text before the first " | " of each row, for example "Emma Rossi" from "Emma Rossi
	 * | Founder".
	 */
	private static List<String> names(RecyclerView list) {
		List<String> names = new java.util.ArrayList<>();
		for (String row : ConnectRun.rows(list)) {
			names.add(row.split(" \\| ")[0]);
		}
		return names;
	}

	/** Drags the top card sideways by dx, as a finger would. */
	private static void swipe(View cards, int dx) {
		long t = SystemClock.uptimeMillis();
		// Starts a quarter of the way across and 40 pixels down, inside the top card.
		int x = cards.getWidth() / 4, y = 40;
		cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves, each adding another quarter of dx, 40 ms apart; the final up event lands at
		// x + dx after 200 ms.
		for (int i = 1; i <= 4; i++) {
			cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
		}
		cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0));
	}
}
