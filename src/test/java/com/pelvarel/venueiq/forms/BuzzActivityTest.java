/*
 * Tests the Buzz screen, reached from Home's menu, which lists tweets from the backend. The test
 * adds one tweet to the backend data, then retweets the first row and favourites the second. It
 * reads each row's icon from the view tag, and reads the tweets' flags and counts back from the
 * backend's JSON.
 */
package com.pelvarel.venueiq.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.BuzzActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class BuzzActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void showsTheTweetsForTheTagsAndMarksARetweetAndAFavourite() {
		// Adds a fourth tweet, id 1005, to the backend's tweet list before Home opens, so the list
		// has 4 items.
		BackendServer.data().getAsJsonArray("tweets").add(JsonParser.parseString(
				"{\"id\": 1005, \"text\": \"Lunch is served.\", \"created_at\": -600, \"user\": {\"id\": 505, \"name\": \"Cafe\", \"screen_name\": \"cafe\"}}"));
		BuzzActivity buzz = FormsRun.menu(FormsRun.home("ALICE-2018"), "Buzz");
		ListView list = buzz.findViewById(R.id.list_buzz);
		// More than one child means the list has been filled from the backend response, not just
		// started.
		assertTrue(AppRun.waitFor(() -> list.getChildCount() > 1));
		assertEquals(4, list.getAdapter().getCount());
		// The first row is not the tweet added above, so this also checks the order of the list.
		assertEquals("Coffee at the Wingtip stand is excellent. #Confex2018",
				((TextView) list.getChildAt(0).findViewById(R.id.tvBuzzRowText)).getText().toString());

		list.getChildAt(0).findViewById(R.id.img_retweet).performClick();
		// The icon changes only after the backend replies, so the test waits for the tag to show
		// the second drawable.
		assertTrue(AppRun.waitFor(() -> icon(list, 0, R.id.img_retweet) == R.drawable.buzz_retweet2));
		list.getChildAt(1).findViewById(R.id.img_favourite).performClick();
		assertTrue(AppRun.waitFor(() -> icon(list, 1, R.id.img_favourite) == R.drawable.buzz_fav2));
		// The first row's favourite icon is unchanged, so only the tapped row's icon switched.
		assertEquals(R.drawable.buzz_fav1, icon(list, 0, R.id.img_favourite));

		// Row 0 shows tweet 1004 and row 1 shows tweet 1003; these are the two tweets that were
		// tapped.
		JsonObject retweeted = tweet(1004), favourited = tweet(1003);
		assertTrue(retweeted.get("retweeted").getAsBoolean());
		// The retweet count is 1 after the tap, and the favourite count is 6.
		assertEquals(1, retweeted.get("retweet_count").getAsInt());
		assertTrue(favourited.get("favorited").getAsBoolean());
		assertEquals(6, favourited.get("favorite_count").getAsInt());
	}

	/**
	 * The adapter stores the drawable id in the icon view's tag; that id is what the assertions
	 * compare.
	 */
	private static int icon(ListView list, int row, int id) {
		View view = list.getChildAt(row).findViewById(id);
		return (Integer) view.getTag();
	}

	/**
	 * Finds the tweet with this id in the backend's data, and fails the test if it is missing.
	 */
	private static JsonObject tweet(long id) {
		for (JsonElement e : BackendServer.data().getAsJsonArray("tweets")) {
			if (e.getAsJsonObject().get("id").getAsLong() == id) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError("no tweet " + id);
	}
}
