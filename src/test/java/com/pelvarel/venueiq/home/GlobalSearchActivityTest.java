/*
 * Exercises global search opened from Home's toolbar button. The find helper reopens the panel if
 * a prior search hid it, optionally picks a type in its dialog, and runs the keyword. It then
 * waits for the panel to hide, requires exactly one result row and returns the intent that
 * clicking the row starts.
 */
package com.pelvarel.venueiq.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;
import com.pelvarel.venueiq.ui.activity.GlobalSearchActivity;
import com.pelvarel.venueiq.ui.activity.ProgramDetailActivity;
import com.pelvarel.venueiq.ui.activity.SpeakerDetailActivity;
import com.pelvarel.venueiq.ui.activity.SponsorsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class GlobalSearchActivityTest {

	private GlobalSearchActivity search;

	@Before
	public void openSearch() {
		AppRun.backend();
		android.app.Activity home = HomeRun.home("ALICE-2018");
		home.findViewById(R.id.btn_toolbar_home).performClick();
		search = AppRun.follow(home);
	}

	@Test
	public void findsProgramSpeakerAndSponsorMatchesAndOpensTheChosenOne() {
		// Type -1 keeps the starting type, which finds sessions; the mixed-case keyword is still
		// expected to match.
		Intent session = find(-1, "beacons in PRACTICE");
		assertEquals(ProgramDetailActivity.class.getName(), session.getComponent().getClassName());
		assertEquals(2, session.getIntExtra("session_id", 0));

		// Dialog index 1 selects speakers and index 2 sponsors, as the detail screens asserted
		// below show.
		Intent speaker = find(1, "raman");
		assertEquals(SpeakerDetailActivity.class.getName(), speaker.getComponent().getClassName());
		assertEquals(3, speaker.getIntExtra("speaker_id", 0));

		Intent sponsor = find(2, "wingtip");
		assertEquals(SponsorsDetailsActivity.class.getName(), sponsor.getComponent().getClassName());
		// Sponsors travel as a parcelled SponsorListData rather than a bare id extra.
		SponsorListData data = sponsor.getParcelableExtra("sponsor_data");
		assertEquals(4, data.getSponsorId().intValue());
	}

	@Test
	public void refusesAnEmptyKeywordAndSaysWhenNothingMatches() {
		// Whitespace alone counts as no keyword; the alert is checked without any wait.
		keyword("   ");
		search.findViewById(R.id.text_search).performClick();
		assertTrue(AppRun.alertShows("Enter some keyword to search."));

		keyword("zeppelin");
		search.findViewById(R.id.text_search).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows(search.getString(R.string.no_result))));
		assertEquals(0, HomeRun.rows(search, R.id.recycler_view_search).getChildCount());
		// Unlike a match, an empty result keeps the search panel on screen.
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_global_Search).getVisibility());
	}

	/** Picks the type (its index in the type dialog; -1 keeps the current one), searches, expects one match and opens it. */
	private Intent find(int type, String word) {
		// After an earlier find the panel is gone, so the search button brings it back.
		if (search.findViewById(R.id.layout_global_Search).getVisibility() != View.VISIBLE) {
			search.findViewById(R.id.btn_search).performClick();
		}
		if (type >= 0) {
			search.findViewById(R.id.text_type).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(dialog).clickOnItem(type);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		keyword(word);
		search.findViewById(R.id.text_search).performClick();
		// The panel hiding is the sign that results are listed; one row means the keyword must
		// match a single item.
		assertTrue(AppRun.waitFor(() -> search.findViewById(R.id.layout_global_Search).getVisibility() == View.GONE));
		assertEquals(1, HomeRun.rows(search, R.id.recycler_view_search).getChildCount());
		HomeRun.row(search, R.id.recycler_view_search, 0).performClick();
		return AppRun.nextStarted(search);
	}

	private void keyword(String word) {
		((EditText) search.findViewById(R.id.edit_text_keyword)).setText(word);
	}
}
