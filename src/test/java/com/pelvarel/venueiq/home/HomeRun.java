package com.pelvarel.venueiq.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Reaches Home as a first-time user does, and reads its menu rows. */
final class HomeRun {

	private HomeRun() {
	}

	/** Signs in with the key, saves the profile wizard as loaded and leaves the onboarding page for Home. */
	static HomeActivity home(String key) {
		Activity login = follow(AppRun.launch());
		((EditText) login.findViewById(R.id.et_login_key)).setText(key);
		login.findViewById(R.id.btn_submit).performClick();
		Activity wizard = follow(login);
		EditText firstName = wizard.findViewById(R.id.et_first_name);
		// Submit only after the loaded profile shows. An earlier click would submit the wizard
		// before its fields are filled.
		patiently(() -> firstName.getText().length() > 0);
		wizard.findViewById(R.id.text_submit).performClick();
		Activity onBoard = follow(wizard);
		onBoard.findViewById(R.id.text_let_go).performClick();
		HomeActivity home = follow(onBoard);
		// Home's own sync (versioning, then chat sign-in and unread count for a chat user) ends
		// before the test acts: the app's HTTP client takes one request at a time.
		boolean chats = !home.getSharedPreferences("spf_user_data", 0).getString("chat_login", "").isEmpty();
		// A chat user's sync ends with the stored unread count, and anyone else's ends with the
		// stored program version.
		patiently(() -> chats ? home.getSharedPreferences("spf_chat_count_data", 0).contains("chat_count")
				: home.getSharedPreferences("spf_version_data", 0).contains("program_server_version"));
		while (shadowOf(home).getNextStartedActivity() != null) {
			// forget what Home started on its own (the location permission request)
		}
		return home;
	}

	/** AppRun.waitFor, given up to three of its time-outs: a JVM's first requests are slow on a busy machine. */
	static boolean patiently(BooleanSupplier condition) {
		// Three tries of waitFor. False only when all three time out.
		for (int i = 0; i < 3; i++) {
			if (AppRun.waitFor(condition)) {
				return true;
			}
		}
		return false;
	}

	/** The next screen this one opens, waited for patiently. */
	static <T extends Activity> T follow(Activity screen) {
		// The array carries the intent out of the lambda. It is kept the moment it is seen,
		// because getNextStartedActivity removes what it returns.
		Intent[] next = new Intent[1];
		if (!patiently(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null)) {
			throw new AssertionError(screen.getClass().getSimpleName() + " started no activity");
		}
		return AppRun.open(next[0]);
	}

	/** The list's row views, in order. */
	static ViewGroup rows(Activity screen, int listId) {
		// The rows sit in the first child of the view with this id, not in that view itself.
		return (ViewGroup) ((ViewGroup) screen.findViewById(listId)).getChildAt(0);
	}

	static View row(Activity screen, int listId, int index) {
		return rows(screen, listId).getChildAt(index);
	}

	/** Whether this screen shows an alert (not a progress dialog) with this message. */
	static boolean alertOn(Activity screen, String message) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context owner = d.getContext();
			// Unwraps wrapper contexts down to the activity that owns the dialog. An Activity is
			// itself a ContextWrapper, hence the stop condition.
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			// ProgressDialog extends AlertDialog, so it must be excluded explicitly. Only dialogs
			// still showing count.
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() && owner == screen
					&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return true;
			}
		}
		return false;
	}
}
