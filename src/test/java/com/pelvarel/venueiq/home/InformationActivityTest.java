/*
 * Checks the Information screen reached through Home's info button. One test expects each enabled
 * web row to open WebViewActivity with the URL from the configuration and a titled toolbar. It
 * also expects the heat map row to be hidden and the settings row to open SettingActivity. The
 * other test expects the home-team row to list the backend's home-team delegates in their stored
 * order.
 */
package com.pelvarel.venueiq.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.MeetFFTeamActivity;
import com.pelvarel.venueiq.ui.activity.SettingActivity;
import com.pelvarel.venueiq.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class InformationActivityTest {

	private Activity info;
	private JsonObject config;

	@Before
	public void openInformation() {
		AppRun.backend();
		config = BackendServer.data().getAsJsonObject("configuration");
		Activity home = HomeRun.home("ALICE-2018");
		home.findViewById(R.id.btn_info).performClick();
		info = AppRun.follow(home);
	}

	@Test
	public void eachEnabledRowOpensItsPageWithItsTitle() {
		JsonObject cms = config.getAsJsonObject("cms");
		// Top-level configuration holds the help desk and map URLs; the about pages come from its
		// cms block.
		page(R.id.relative_help_desk, config.get("help_desk_url").getAsString(), R.string.helpdesk);
		page(R.id.relative_venue_map, config.get("map").getAsString(), R.string.venue_map);
		page(R.id.relative_about_conference, cms.get("about_conference").getAsString(), R.string.about_conf);
		page(R.id.relative_about_kellton, cms.get("about_app").getAsString(), R.string.about_app);
		page(R.id.relative_about_grip, cms.get("about_grip").getAsString(), R.string.about_grip);
		// use_gateway is 0 in the configuration: no heat map row.
		assertEquals(View.GONE, info.findViewById(R.id.relative_heat_map).getVisibility());

		info.findViewById(R.id.relative_setting).performClick();
		// The settings row starts a native screen, not a web page.
		assertEquals(SettingActivity.class.getName(), AppRun.nextStarted(info).getComponent().getClassName());
	}

	@Test
	public void meetTheHomeTeamListsTheHomeTeamDelegates() {
		List<String> team = new ArrayList<>();
		for (JsonElement e : BackendServer.data().getAsJsonArray("delegates")) {
			JsonObject d = e.getAsJsonObject();
			// Delegate 1, the one signed in, is expected to be left out of the list.
			if (d.get("home_team").getAsInt() == 1 && d.get("id").getAsInt() != 1) {
				team.add(d.get("first_name").getAsString());
			}
		}
		assertEquals(View.VISIBLE, info.findViewById(R.id.relative_home_team).getVisibility());
		info.findViewById(R.id.relative_home_team).performClick();
		MeetFFTeamActivity screen = AppRun.follow(info);
		assertTrue(AppRun.waitFor(() -> HomeRun.rows(screen, R.id.recycler_view_connect).getChildCount() == team.size()));
		for (int i = 0; i < team.size(); i++) {
			String name = ((TextView) HomeRun.row(screen, R.id.recycler_view_connect, i).findViewById(R.id.text_connect_name))
					.getText().toString();
			// Rows follow the backend's delegate order; a row may show more than the first name,
			// hence the prefix check.
			assertTrue(name, name.startsWith(team.get(i)));
		}
	}

	/**
	 * Asserts the row is visible and that clicking it targets WebViewActivity with the URL in
	 * web_view_url. It also asserts that the opened page titles its toolbar with the given string
	 * resource.
	 */
	private void page(int row, String url, int title) {
		assertEquals(View.VISIBLE, info.findViewById(row).getVisibility());
		info.findViewById(row).performClick();
		Intent intent = AppRun.nextStarted(info);
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("web_view_url"));
		Activity page = AppRun.open(intent);
		assertEquals(info.getString(title), ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
	}
}
