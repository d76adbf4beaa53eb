/*
 * Tests sign-in by access key. A good key stores a delegate id and a bearer token and opens the
 * profile wizard. An empty key, a wrong key and a login the backend refuses each start no screen
 * and leave no token stored.
 */
package com.pelvarel.venueiq.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.EditProfileOnBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class LoginViaKeyActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void signsInWithAnAccessKeyAndOpensTheProfileWizard() {
		assertEquals(EditProfileOnBoardActivity.class, AppRun.signIn("ALICE-2018").getClass());
		assertEquals("1", SignInRun.user("spk_delegate_id"));
		// The token is stored together with its Bearer prefix.
		assertTrue(SignInRun.user("spk_api_token").startsWith("Bearer "));
	}

	@Test
	public void refusesAnEmptyKeyBeforeAnyCallAndAWrongKeyWithTheServersMessage() {
		Activity login = AppRun.follow(AppRun.launch());
		// The latest dialog is remembered so that, after the empty submit, an unchanged value
		// shows that no progress or error dialog appeared.
		Object before = ShadowDialog.getLatestDialog();

		SignInRun.click(login, R.id.btn_submit);
		// A toast gives nothing to wait for, so a fixed settle lets the click's handling finish
		// first.
		AppRun.settle(500);
		assertEquals("Please enter your login key.", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());

		SignInRun.type(login, R.id.et_login_key, "NOBODY-2018");
		SignInRun.click(login, R.id.btn_submit);
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("This key is not valid. Please check the key on your ticket.")));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", SignInRun.user("spk_api_token"));
	}

	@Test
	public void showsTheInnerMessageWhenOnlyTheInnerStatusIsFalseAndStoresNoUser() {
		Activity login = AppRun.follow(AppRun.launch());
		// The backend is told to refuse the next login call with this message. The app must show
		// it in an alert, start no screen, and store nothing.
		BackendServer.refuseNext("login", "Sign-in opens at 8:00.");

		SignInRun.type(login, R.id.et_login_key, "ALICE-2018");
		SignInRun.click(login, R.id.btn_submit);

		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("Sign-in opens at 8:00.")));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", SignInRun.user("spk_api_token"));
	}
}
