package com.pelvarel.venueiq.speakers;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;

/** Reaching the speaker and sponsor screens the way a user does, and reading their rows. */
final class Screens {

	private Screens() {
	}

	/** Signs in with the key, then opens Home as the onboarding's "Let's go" does and waits for its version sync. */
	static HomeActivity home(String key) {
		// Home reads the signed-in state at start, so signing in must come first.
		AppRun.signIn(key);
		Bundle extras = new Bundle();
		// Marks this start as coming from the onboarding's "Let's go", as the method comment says.
		extras.putBoolean("from_splash", true);
		HomeActivity home = AppRun.open(HomeActivity.class, extras);
		// 0 is the default when the key is absent, so a non-zero speaker version means Home's
		// version sync has been stored. Without this wait, a menu screen could open before the
		// sync.
		if (!AppRun.waitFor(() -> PreferenceUtils.getInt(home, "spf_version_data", "speaker_server_version", 0) != 0)) {
			throw new AssertionError("Home synced no versions");
		}
		return home;
	}

	/** Clicks the Home menu row with this title and opens the screen it starts. */
	static <T extends Activity> T openMenu(Activity home, String title) {
		RecyclerView menu = home.findViewById(R.id.recycler_view_main_menu);
		// Reaches the last row only because the list holds one view per item; see row.
		for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
			if (title.equals(text(menu, i, R.id.text_title))) {
				click(menu, i);
				return AppRun.follow(home);
			}
		}
		// No row has this exact, case-sensitive title.
		throw new AssertionError("no menu row " + title);
	}

	/** The row the list shows at this position (the RecyclerView stand-in holds one view per item). */
	static View row(RecyclerView list, int position) {
		return ((ViewGroup) list.getChildAt(0)).getChildAt(position);
	}

	static String text(RecyclerView list, int position, int id) {
		// Fails with a cast or null error if the row has no TextView with this id.
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static void click(RecyclerView list, int position) {
		row(list, position).performClick();
	}
}
