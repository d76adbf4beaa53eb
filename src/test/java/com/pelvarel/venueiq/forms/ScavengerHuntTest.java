/*
 * Drives the scavenger hunt under Robolectric against a local backend. Each test opens the hunt
 * from the Home menu through start, and near fakes which beacon is closest by rewriting the
 * application's nearest-beacons list and switching on the Bluetooth LE and GPS shadows. Clicking
 * the start view then answers the current level only when the nearest beacon's minor matches it.
 * Progress and results are checked both on screen and in BackendServer.data(), so the hunt state
 * is shared between the app and the backend across activities.
 */
package com.pelvarel.venueiq.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.QuestionsPagerAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.LeaderBoardActivity;
import com.pelvarel.venueiq.ui.activity.ScavangerFinishActivity;
import com.pelvarel.venueiq.ui.activity.ScavangerHuntDetailsActivity;
import com.pelvarel.venueiq.ui.activity.ScavangerHuntInfoActivity;
import com.pelvarel.venueiq.ui.fragment.QuestionFragment;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import org.altbeacon.beacon.Beacon;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class ScavengerHuntTest {

	@Before
	public void startBackend() {
		// Runs before every test, so each test starts with the backend whose stored data the
		// assertions read through BackendServer.data().
		AppRun.backend();
	}

	@Test
	public void walksThroughTheLevelsToTheLeaderboardAndTheFinish() {
		HomeActivity home = FormsRun.home("ALICE-2018");
		ScavangerHuntDetailsActivity hunt = start(home);

		// Level n is answered near the beacon with minor n. After levels 1 and 2 the counter must
		// read 1/3 and then 2/3, while level 3 is not waited on because the hunt moves on to the
		// leaderboard instead.
		for (int level = 1; level <= 3; level++) {
			near(level);
			hunt.findViewById(R.id.text_sca_details_start).performClick();
			if (level < 3) {
				// Copied into an effectively final local because the lambda cannot capture the
				// changing loop variable.
				int solved = level;
				assertTrue(AppRun.waitFor(() -> text(hunt, R.id.text_sca_count).equals(solved + "/3")));
			}
		}
		LeaderBoardActivity board = AppRun.follow(hunt);
		assertTrue(hunt.isFinishing());
		// The third entry of hunt_results must be this delegate's result, with delegate_id 1 at
		// level 3.
		JsonObject mine = BackendServer.data().getAsJsonArray("hunt_results").get(2).getAsJsonObject();
		assertEquals(1, mine.get("delegate_id").getAsInt());
		assertEquals(3, mine.get("level").getAsInt());
		assertTrue(AppRun.waitFor(() -> FormsRun.withText(board.findViewById(R.id.recycler_view_leaderboard), "Alice Martin") != null));

		// Opening the finished hunt again leads to the finish screen. Its total time is the stored
		// elapsed_time in seconds, times 1000 for milliseconds, formatted by convertMilliSec.
		ScavangerHuntInfoActivity info = FormsRun.menu(home, "Scavenger hunt");
		assertTrue(AppRun.waitFor(() -> info.findViewById(R.id.text_sca_start).isEnabled()));
		info.findViewById(R.id.text_sca_start).performClick();
		ScavangerFinishActivity finish = AppRun.follow(info);
		assertEquals(VenuIQUtil.convertMilliSec(mine.get("elapsed_time").getAsLong() * 1000), text(finish, R.id.text_total_time));
	}

	@Test
	public void movesOnOnlyAtTheQuestionsBeaconAndResumesWithTheTimeCarriedOn() {
		HomeActivity home = FormsRun.home("CARLA-2018");
		ScavangerHuntDetailsActivity hunt = start(home);

		// Near the level-2 beacon while level 1 is open, the start click must be refused with the
		// sca_error alert.
		near(2);
		hunt.findViewById(R.id.text_sca_details_start).performClick();
		assertTrue(AppRun.alertShows(hunt.getString(R.string.sca_error)));
		near(1);
		hunt.findViewById(R.id.text_sca_details_start).performClick();
		assertTrue(AppRun.waitFor(() -> text(hunt, R.id.text_sca_count).equals("1/3")));
		// After leaving, reopening must restore 1/3 from stored progress. From then on level 1's
		// beacon is refused and level 2's is accepted.
		hunt.onBackPressed();

		ScavangerHuntDetailsActivity again = start(home);
		assertEquals("1/3", text(again, R.id.text_sca_count));
		assertTrue(AppRun.waitFor(() -> text(again, R.id.text_sca_timer).startsWith("00:00:")));
		near(1);
		again.findViewById(R.id.text_sca_details_start).performClick();
		assertTrue(AppRun.alertShows(hunt.getString(R.string.sca_error)));
		near(2);
		again.findViewById(R.id.text_sca_details_start).performClick();
		assertTrue(AppRun.waitFor(() -> text(again, R.id.text_sca_count).equals("2/3")));
	}

	@Test
	public void aQuestionPageThatTheSystemRebuildsShowsItsQuestion() {
		ScavangerHuntDetailsActivity hunt = start(FormsRun.home("ALICE-2018"));
		ViewPager pager = hunt.findViewById(R.id.viewpager_sca_questions);
		// Built with the no-argument constructor and only the first page's arguments, as when the
		// system restores fragments, so the title must come from those arguments alone.
		QuestionFragment rebuilt = new QuestionFragment();
		rebuilt.setArguments(((QuestionsPagerAdapter) pager.getAdapter()).getItem(0).getArguments());
		// Committed synchronously so that getView is ready on the next line.
		hunt.getSupportFragmentManager().beginTransaction().add(rebuilt, "rebuilt").commitNowAllowingStateLoss();
		assertEquals("Where the day begins", ((TextView) rebuilt.getView().findViewById(R.id.text_question_title)).getText().toString());
	}

	/** Opens the hunt from the Home menu and starts it. */
	private static ScavangerHuntDetailsActivity start(HomeActivity home) {
		ScavangerHuntInfoActivity info = FormsRun.menu(home, "Scavenger hunt");
		// Waits until the start view is enabled before clicking it; AppRun.follow then returns the
		// activity that info started.
		assertTrue(AppRun.waitFor(() -> info.findViewById(R.id.text_sca_start).isEnabled()));
		info.findViewById(R.id.text_sca_start).performClick();
		return AppRun.follow(info);
	}

	/**
	 * The beacons Home's ranging keeps as nearest: the hall beacon with this minor, on a phone
	 * with Bluetooth LE and location on.
	 */
	private static void near(int minor) {
		VenuIQApplication app = (VenuIQApplication) RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Cleared first so that exactly one beacon is nearest. Its id1 and id2 stay fixed and only
		// id3, the minor, varies.
		app.mArrListNearestBeacons.clear();
		app.mArrListNearestBeacons.add(new Beacon.Builder().setId1("f7826da6-4fa2-4e98-8024-bc5b71e0893e")
				.setId2("100").setId3(String.valueOf(minor)).build());
	}

	/**
	 * Throws ClassCastException if the view with this id is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
