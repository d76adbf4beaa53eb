/*
 * Checks two ways the app signs a user out and returns to SplashActivity. The first is the
 * "Session expired" alert after the backend sets the delegate's status to 0. The second is the
 * access-denied alert a public user gets on tapping "Who is here". Both tests end in
 * assertSignedOutTo, which requires that the screen started Splash, that spk_api_token and
 * login_file are empty, and that the screen is finishing.
 */
package com.pelvarel.venueiq.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.SplashActivity;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class SignOutTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void aSessionExpiredAnswerClearsTheStoredUserAndRestartsAtSplash() {
		Activity wizard = AppRun.signIn("ALICE-2018");
		// Waiting for the first name makes sure the profile has loaded before the backend record
		// is changed, so only the submit request meets status 0.
		assertTrue(AppRun.waitFor(() -> ((EditText) wizard.findViewById(R.id.et_first_name)).getText().length() > 0));
		BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject().addProperty("status", 0);

		SignInRun.click(wizard, R.id.text_submit);
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("Session expired. Please login again")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertSignedOutTo(wizard);
	}

	@Test
	public void aPublicUserIsOfferedSignOutInsteadOfTheDelegateList() {
		// Turning off the profile wizard and clearing onboard_journey is expected to send the
		// public sign-in straight to Home, which the next assertion checks.
		BackendServer.data().getAsJsonObject("configuration").getAsJsonObject("app_settings")
				.addProperty("show_delegate_profile_wizard", 0);
		BackendServer.data().getAsJsonObject("configuration").addProperty("onboard_journey", "");
		Activity home = AppRun.signIn("PUBLIC-2018");
		assertEquals(HomeActivity.class, home.getClass());

		SignInRun.tap(home, "Who is here");
		AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.public_denied_access), shadowOf(denied).getMessage().toString());
		denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertSignedOutTo(home);
	}

	private static void assertSignedOutTo(Activity screen) {
		assertTrue(AppRun.waitFor(() -> {
			// Drains the started intents one by one, because Splash need not be the first; each
			// getNextStartedActivity call removes the intent it returns, and an intent without a
			// component never matches.
			for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
				if (SplashActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
					return true;
				}
			}
			return false;
		}));
		// SignInRun.user yields an empty string for a missing key, so this passes whether the
		// token was removed or stored empty.
		assertEquals("", SignInRun.user("spk_api_token"));
		assertEquals("", VenuIQUtil.readFromFile(screen, "login_file"));
		assertTrue(screen.isFinishing());
	}
}
