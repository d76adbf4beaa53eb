/*
 * Checks Home as a signed-in delegate and as a public user see it. The first test has another chat
 * account send a message before sign-in. It then expects the stored program version to equal the
 * newest session update, an unread badge on menu row 1 matching the chat server's total, and each
 * configured menu row to show its name and open the screen its key maps to. The second expects a
 * public user's row 1 to refuse access and, once confirmed, sign out back to the splash screen.
 */
package com.pelvarel.venueiq.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.BuzzActivity;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.MeetingsActivity;
import com.pelvarel.venueiq.ui.activity.ProgramActivity;
import com.pelvarel.venueiq.ui.activity.RecommendationActivity;
import com.pelvarel.venueiq.ui.activity.ScavangerHuntInfoActivity;
import com.pelvarel.venueiq.ui.activity.SpeakerListActivity;
import com.pelvarel.venueiq.ui.activity.SplashActivity;
import com.pelvarel.venueiq.ui.activity.SponsorActivity;
import com.pelvarel.venueiq.ui.activity.SurveyActivity;
import com.pelvarel.venueiq.ui.activity.WhoIsHereActivity;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void showsTheMenuWithTheUnreadChatCountAndOpensEachScreen() throws Exception {
		// Bob writes to Alice (chat id 101) before she opens the app.
		QBChatService bob = new QBChatService();
		QBUser bobUser = new QBUser("bob", "bobchat");
		bobUser.setId(102);
		bob.login(bobUser, null);
		QBChatMessage message = new QBChatMessage();
		message.setBody("See you at the keynote?");
		// Flagged save_to_history so the chat server stores the message rather than only relaying
		// it.
		message.setProperty("save_to_history", "1");
		bob.j().sendMessage(101, message);

		HomeActivity home = HomeRun.home("ALICE-2018");

		Context app = RuntimeEnvironment.getApplication();
		// The expected version is the largest updated_at over all sessions: updates of 100 and 250
		// give 250.
		long program = 0;
		for (JsonElement s : BackendServer.data().getAsJsonArray("sessions")) {
			program = Math.max(program, s.getAsJsonObject().get("updated_at").getAsLong());
		}
		// Copied into an effectively final local so the lambda can read it.
		long expected = program;
		assertTrue("versioning stored", AppRun.waitFor(() -> app.getSharedPreferences("spf_version_data", 0)
				.getInt("program_server_version", 0) == expected));

		TextView badge = HomeRun.row(home, R.id.recycler_view_main_menu, 1).findViewById(R.id.text_counter_header);
		assertTrue("unread badge", AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE));
		// The count is asked of the chat server with the token the app saved, so the badge must
		// show exactly that number.
		String qbToken = app.getSharedPreferences("spf_user_data", 0).getString("qb_token", "");
		int unread = QBChatService.getTotalUnreadMessagesCount(qbToken);
		// A positive count rules out both sides agreeing on nothing.
		assertTrue(unread > 0);
		assertEquals(String.valueOf(unread), badge.getText().toString());

		Map<String, Class<?>> screens = new HashMap<>();
		screens.put("program", ProgramActivity.class);
		screens.put("connect", WhoIsHereActivity.class);
		screens.put("speaker", SpeakerListActivity.class);
		screens.put("buzz", BuzzActivity.class);
		screens.put("sponsor", SponsorActivity.class);
		screens.put("scavenger_hunt", ScavangerHuntInfoActivity.class);
		screens.put("meeting", MeetingsActivity.class);
		screens.put("recommendation", RecommendationActivity.class);
		screens.put("survey", SurveyActivity.class);
		// Rows are matched to the configuration's menu by position, so their order must follow
		// that list; a key missing from the map fails with a null pointer.
		int i = 0;
		for (JsonElement e : BackendServer.data().getAsJsonObject("configuration").getAsJsonArray("menu")) {
			JsonObject menu = e.getAsJsonObject();
			View row = HomeRun.row(home, R.id.recycler_view_main_menu, i++);
			assertEquals(menu.get("name").getAsString(), ((TextView) row.findViewById(R.id.text_title)).getText().toString());
			row.performClick();
			assertEquals(screens.get(menu.get("key").getAsString()).getName(),
					AppRun.nextStarted(home).getComponent().getClassName());
		}
		// The row count must equal the nine mapped screens, so no extra row exists.
		assertEquals(screens.size(), HomeRun.rows(home, R.id.recycler_view_main_menu).getChildCount());
	}

	@Test
	public void aPublicUserIsOfferedTheSignOutInsteadOfConnect() {
		HomeActivity home = HomeRun.home("PUBLIC-2018");

		// For a public user row 1 leads to a denial alert and starts nothing until the alert is
		// confirmed.
		HomeRun.row(home, R.id.recycler_view_main_menu, 1).performClick();
		assertTrue(HomeRun.alertOn(home, home.getString(R.string.public_denied_access)));
		assertNull(shadowOf(home).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(SplashActivity.class.getName(), AppRun.nextStarted(home).getComponent().getClassName());
		// Signing out empties the stored API token.
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("spf_user_data", 0).getString("spk_api_token", ""));
	}
}
