/*
 * Tests password login and password reset. The first test shows three outcomes of the same submit:
 * a password the app rejects before any dialog, one the backend refuses with an alert, and the
 * right one, which opens the profile wizard. The second test goes through the Forgot Password and
 * Reset Password dialogs with the code the backend issued for the address, then signs in with the
 * new password.
 */
package com.pelvarel.venueiq.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.EditProfileOnBoardActivity;
import com.pelvarel.venueiq.ui.activity.LoginViaPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class LoginViaPasswordActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void signsInWithEmailAndPasswordAfterRefusingAShortOneAndAWrongOne() {
		Activity login = SignInRun.loginScreen("Password");
		assertEquals(LoginViaPasswordActivity.class, login.getClass());

		// Recorded so that the short-password check can show that no dialog opened.
		Object before = ShadowDialog.getLatestDialog();
		SignInRun.type(login, R.id.et_email, "alice@example.com");
		// A five-character password fails the app's own check with a toast. The eight-character
		// one typed next passes that check and is refused by the backend.
		SignInRun.type(login, R.id.et_password, "alice");
		SignInRun.click(login, R.id.btn_submit);
		AppRun.settle(500);
		assertEquals("Please enter a valid password.", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());

		SignInRun.type(login, R.id.et_password, "alice124");
		SignInRun.click(login, R.id.btn_submit);
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("The e-mail or password is not valid.")));

		SignInRun.type(login, R.id.et_password, "alice123");
		SignInRun.click(login, R.id.btn_submit);
		assertEquals(EditProfileOnBoardActivity.class, AppRun.follow(login).getClass());
	}

	@Test
	public void resetsAForgottenPasswordWithAnEmailedCodeAndSignsInWithTheNewOne() {
		Activity login = SignInRun.loginScreen("Password");

		SignInRun.click(login, R.id.btn_forgot_pass);
		Dialog forgot = SignInRun.dialog("Forgot Password");
		SignInRun.type(forgot, R.id.et_email, "alice@example.com");
		SignInRun.click(forgot, R.id.text_send_otp);

		Dialog reset = SignInRun.dialog("Reset Password");
		SignInRun.type(reset, R.id.et_new_pass, "secret77");
		SignInRun.type(reset, R.id.et_confirm_pass, "secret77");
		// The reset dialog needs the new password twice, plus the code the backend issued for this
		// address.
		SignInRun.type(reset, R.id.et_otp, BackendServer.otp("alice@example.com"));
		SignInRun.click(reset, R.id.text_done);
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("Your password has been reset. Please sign in.")));
		// A successful reset closes the reset dialog and shows an alert asking the user to sign in
		// again.
		assertTrue(!reset.isShowing());

		// The login screen is still open underneath, so its same fields take the new password.
		SignInRun.type(login, R.id.et_email, "alice@example.com");
		SignInRun.type(login, R.id.et_password, "secret77");
		SignInRun.click(login, R.id.btn_submit);
		assertEquals(EditProfileOnBoardActivity.class, AppRun.follow(login).getClass());
	}
}
