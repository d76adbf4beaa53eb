/*
 * Tests the matchmaking card screen when it is opened directly after sign-in. The test skips the
 * top card and checks three things: the toast, the value the backend stored, and the card that
 * takes its place.
 */
package com.pelvarel.venueiq.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.GripMatchActivity;
import com.pelvarel.venueiq.ui.utils.tindercard.SwipeFlingAdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The matchmaking screen on its own: nothing in the app starts it, so it is opened as a caller would. */
@RunWith(AppTestRunner.class)
public class GripMatchActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void showsTheCardsAndASkipIsRecorded() {
		AppRun.signIn("ALICE-2018");
		GripMatchActivity grip = AppRun.open(GripMatchActivity.class, null);
		SwipeFlingAdapterView cards = grip.findViewById(R.id.grip_fling_view);
		// Cards arrive from the backend, so the test waits until there is a selected (top) card.
		AppRun.waitFor(() -> cards.getSelectedView() != null);
		assertEquals("Bob Chen", name(cards));

		cards.getSelectedView().findViewById(R.id.text_skip).performClick();
		// String.valueOf turns a missing toast into the string "null", so the comparison does not
		// fail with an exception while the test is still waiting.
		assertTrue(AppRun.waitFor(() -> "Bob Chen skipped.".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		JsonObject alice = BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject();
		// grip is keyed by delegate id; Bob is delegate 2, and a skip stores 0. A right swipe in
		// WhoIsHereActivityTest stores 1.
		assertEquals(0, alice.getAsJsonObject("grip").get("2").getAsInt());
		// After the skip, Bob's card is gone and the next delegate in list order is on top.
		assertEquals("Carla Diaz", name(cards));
	}

	/**
	 * Reads the name on whichever card is currently on top.
	 */
	private static String name(SwipeFlingAdapterView cards) {
		return ((TextView) cards.getSelectedView().findViewById(R.id.text_connect_name)).getText().toString();
	}
}
