/*
 * Exercises the panel questions screen opened from the keynote: its two orderings, posting a
 * question, and liking one. The private helpers read rows by asking the list's adapter for fresh
 * views. Assertions therefore see the adapter's current data and order, not whichever rows the
 * ListView happens to have laid out. Backend counts confirm that only a non-empty question is
 * posted.
 */
package com.pelvarel.venueiq.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.PanelQAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class PanelQATest {

	private static final String BEACONS = "How accurate are beacons in a crowded hall?";
	private static final String SLIDES = "Will the slides be shared after the keynote?";

	@Test
	public void listsByPopularityAndRecencyPostsAndLikesQuestions() {
		PanelQAActivity qa = AppRun.follow(Screens.tap(ProgramDetailTest.keynote(), R.id.layout_panelqa));
		ListView list = qa.findViewById(R.id.recycler_view_panelqa);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null));
		// In the default order the beacons question comes first, and the recently-asked tab swaps
		// the two. The backend starts with exactly these two questions, as the count check below
		// confirms.
		assertEquals(Arrays.asList(BEACONS, SLIDES), questions(list));
		qa.findViewById(R.id.text_recently_asked).performClick();
		assertEquals(Arrays.asList(SLIDES, BEACONS), questions(list));

		// Sending with an empty field only shows a toast, and the backend's question count stays
		// at two.
		qa.findViewById(R.id.img_send).performClick();
		assertEquals(qa.getString(R.string.pqa_question), ShadowToast.getTextOfLatestToast());
		assertEquals(2, BackendServer.data().getAsJsonArray("questions").size());
		((EditText) qa.findViewById(R.id.et_panel_qa)).setText("Which beacons do you use?");
		qa.findViewById(R.id.img_send).performClick();
		// A posted question is confirmed by an alert, and the backend's count rises to three.
		assertTrue(AppRun.waitFor(() -> Screens.alert(qa.getString(R.string.alert_msg)) != null));
		assertEquals(3, BackendServer.data().getAsJsonArray("questions").size());

		// The row is looked up again inside the wait, so the like count is read from a view built
		// after the adapter's data has changed.
		row(list, SLIDES).findViewById(R.id.image_question_like).performClick();
		assertTrue(AppRun.waitFor(() -> "1".equals(Screens.text(row(list, SLIDES), R.id.text_question_like_count))));
	}

	/**
	 * Builds each row through getView with no recycled view, so the texts follow the adapter's
	 * order, including rows that are off screen.
	 */
	private static List<String> questions(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(Screens.text(list.getAdapter().getView(i, null, list), R.id.text_question));
		}
		return texts;
	}

	/**
	 * Returns a second, freshly built view for the first position whose question text matches.
	 * Fails the test when no row matches.
	 */
	private static android.view.View row(ListView list, String question) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (question.equals(Screens.text(adapter.getView(i, null, list), R.id.text_question))) {
				return adapter.getView(i, null, list);
			}
		}
		throw new AssertionError("no " + question);
	}
}
