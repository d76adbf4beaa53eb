/*
 * Votes in the keynote's poll list and checks how answered and pending polls are drawn. A submit
 * with nothing chosen only raises an alert. A vote moves the answered poll below the pending one,
 * hides its radio group, shows as many vote bars as it had choices, and records the vote in the
 * backend's data. After the backend's second poll is given status 0 and the toolbar refresh runs,
 * the submit button is hidden.
 */
package com.pelvarel.venueiq.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.PollListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class PollListTest {

	private static final String FEATURE = "Which feature of the app do you use most?";
	private static final String WIFI = "How is the venue Wi-Fi?";

	@Test
	public void votesInPendingPollsShowsBarsForVotedOnesAndRefreshes() {
		PollListActivity polls = AppRun.follow(Screens.tap(ProgramDetailTest.keynote(), R.id.layout_poll));
		RecyclerView list = polls.findViewById(R.id.recycler_view);
		assertTrue(AppRun.waitFor(() -> Screens.count(list) == 2));
		assertEquals(3, ((ViewGroup) Screens.row(list, 0).findViewById(R.id.radiogroup)).getChildCount());

		polls.findViewById(R.id.text_submit).performClick();
		assertNotNull(Screens.alert(polls.getString(R.string.select_one_poll)));

		// The option is found by the numeric view id 2, which the test expects the adapter to have
		// set on one of the three radio buttons it builds.
		Screens.row(list, 0).findViewById(2).performClick();
		polls.findViewById(R.id.text_submit).performClick();
		assertTrue(AppRun.waitFor(() -> Screens.texts(list, R.id.text_que).equals(Arrays.asList(WIFI, FEATURE))));
		View voted = Screens.row(list, 1);
		assertEquals(View.GONE, voted.findViewById(R.id.radiogroup).getVisibility());
		assertEquals(3, ((ViewGroup) voted.findViewById(R.id.layout_votebar)).getChildCount());
		// The vote landed on the second option of the backend's first poll, whose votes array now
		// reads [3,1].
		assertEquals("[3,1]", BackendServer.data().getAsJsonArray("polls").get(0).getAsJsonObject()
				.getAsJsonArray("option").get(1).getAsJsonObject().getAsJsonArray("votes").toString());
		assertEquals(View.VISIBLE, polls.findViewById(R.id.text_submit).getVisibility());

		// The test reaches a state with no pending poll by changing the status on the backend's
		// second poll and refreshing. In that state submit is hidden and the first row shows its
		// bars.
		BackendServer.data().getAsJsonArray("polls").get(1).getAsJsonObject().addProperty("status", 0);
		polls.findViewById(R.id.btn_toolbar_refresh).performClick();
		assertTrue(AppRun.waitFor(() -> polls.findViewById(R.id.text_submit).getVisibility() == View.GONE));
		assertEquals(View.VISIBLE, Screens.row(list, 0).findViewById(R.id.layout_votebar).getVisibility());
	}
}
