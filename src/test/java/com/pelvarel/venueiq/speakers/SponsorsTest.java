/*
 * Checks the sponsor screens reached from Home. The list must order sponsors by their order field,
 * search must narrow it, and a row must open SponsorsDetailsActivity showing the sponsor's name
 * and booth. The visit-website button must start WebViewActivity on the sponsor's page. Before
 * Home syncs, the first sponsor in the backend data gets order 5, so the list must show it last.
 */
package com.pelvarel.venueiq.speakers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.SponsorActivity;
import com.pelvarel.venueiq.ui.activity.SponsorsDetailsActivity;
import com.pelvarel.venueiq.ui.activity.WebViewActivity;
import com.pelvarel.venueiq.ui.utils.MySearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class SponsorsTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void sponsorListSyncsInOrderSearchesAndOpensDetailsAndWebsite() {
		// BeaconWorks, first in the data, is moved to the end of the sponsors' order.
		BackendServer.data().getAsJsonArray("sponsors").get(0).getAsJsonObject().addProperty("order", 5);
		SponsorActivity list = Screens.openMenu(Screens.home("ALICE-2018"), "Sponsors");
		RecyclerView rows = list.findViewById(R.id.recycler_view_sponsor);
		// Positions 0, 2 and 3 are checked after the four rows arrive, which shows that the order
		// field, not the position in the data, decides placement.
		assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 4));
		assertEquals("Contoso Cloud", Screens.text(rows, 0, R.id.text_sponsor_name));
		assertEquals("Wingtip Coffee", Screens.text(rows, 2, R.id.text_sponsor_name));
		assertEquals("BeaconWorks", Screens.text(rows, 3, R.id.text_sponsor_name));

		((MySearchView) list.findViewById(R.id.searchView)).setQuery("crowd", false);
		assertEquals(1, rows.getAdapter().getItemCount());
		Screens.click(rows, 0);
		SponsorsDetailsActivity detail = AppRun.follow(list);
		assertEquals("SafeCrowd", ((TextView) detail.findViewById(R.id.text_sponsor_detail_title)).getText().toString());
		assertEquals("Hall C, booth 7", ((TextView) detail.findViewById(R.id.text_booth_no)).getText().toString());

		detail.findViewById(R.id.btn_sponsor_visit_website).performClick();
		Intent website = AppRun.nextStarted(detail);
		assertEquals(WebViewActivity.class.getName(), website.getComponent().getClassName());
		WebViewActivity page = AppRun.open(website);
		// The URL is read through Robolectric's WebView shadow, which records the last URL passed
		// to the WebView.
		assertEquals("https://media.events.example/pages/sponsor-safecrowd.html",
				shadowOf((WebView) page.findViewById(R.id.webkitWebView1)).getLastLoadedUrl());
	}
}
