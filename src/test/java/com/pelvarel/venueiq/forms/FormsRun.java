package com.pelvarel.venueiq.forms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;

import org.robolectric.shadows.ShadowAlertDialog;

/** Steps the form and hunt tests share: Home after the app's own sign-in, its menu, the form rows. */
final class FormsRun {

	private FormsRun() {
	}

	/**
	 * Signs in with the key through the app's start, then opens Home as the login's next step
	 * does. Home's request for the location permission is left unanswered, so that the next
	 * started activity is the one a click opens.
	 */
	static HomeActivity home(String key) {
		AppRun.signIn(key);
		HomeActivity home = AppRun.open(HomeActivity.class, null);
		// getNextStartedActivity removes each intent it returns, so this loop empties the queue of
		// everything Home started on its own. The body has nothing to do.
		while (shadowOf(home).getNextStartedActivity() != null) {
			continue;
		}
		return home;
	}

	/** Clicks the Home menu row with this title and opens the screen it starts. */
	static <T extends Activity> T menu(HomeActivity home, String title) {
		View row = withText(home.findViewById(R.id.recycler_view_main_menu), title);
		// The matched text is usually a TextView inside the row, so climb to the ancestor that
		// holds the click listener. If no view shows the title, withText returns null and this
		// line throws a NullPointerException.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		return AppRun.follow(home);
	}

	/** The first view under root that shows this text. */
	static View withText(View root, String text) {
		// The search is depth first with the root before its children, so the first match in
		// layout order wins. contentEquals compares characters, so styled text still matches.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The row of a built form for the field with this name. */
	static ViewGroup row(Activity form, String name) {
		ViewGroup container = form.findViewById(R.id.layout_container);
		for (int i = 0; i < container.getChildCount(); i++) {
			// Rows are found by their R.id.tag_name tag, not by the label they show. A child
			// without that tag is skipped.
			if (name.equals(container.getChildAt(i).getTag(R.id.tag_name))) {
				return (ViewGroup) container.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Picks the option in a select box row through its dialog, as a user does. */
	static void select(Activity form, String name, String option) {
		ViewGroup row = row(form, name);
		// Child 2 of a row is the input view, the same index the recommendation test reads as an
		// EditText.
		row.getChildAt(2).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (option.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				// Every item whose text equals the option gets clicked. If nothing matches, the
				// selection stays as it was and OK is still pressed.
				shadowOf(list).performItemClick(i);
			}
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This is the same short pause confirm takes after OK, so the form has taken the choice
		// before the next step.
		AppRun.settle(100);
	}

	/** Clicks the dialog's OK button. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.settle(100);
	}
}
