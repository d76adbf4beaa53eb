/*
 * Walks the one-time-code login. A malformed address is rejected with a toast and no dialog. A
 * valid address opens the Verify OTP dialog. A code that differs in its first character is refused
 * with an alert, and the code the backend issued signs in and opens the profile wizard.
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
import com.pelvarel.venueiq.ui.activity.LoginViaOtpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class LoginViaOtpActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void signsInWithAnEmailedCodeAfterRefusingAMalformedAddressAndAWrongCode() {
		Activity login = SignInRun.loginScreen("OTP");
		assertEquals(LoginViaOtpActivity.class, login.getClass());

		// Capturing the latest dialog first lets the test show that the malformed address opened
		// none.
		Object before = ShadowDialog.getLatestDialog();
		SignInRun.type(login, R.id.et_login_key, "alice@example");
		SignInRun.click(login, R.id.btn_submit);
		AppRun.settle(500);
		assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());

		SignInRun.type(login, R.id.et_login_key, "alice@example.com");
		SignInRun.click(login, R.id.btn_submit);
		Dialog otp = SignInRun.dialog("Verify OTP");
		// Reads the code the backend issued for this address, so the test never has to guess it.
		String code = BackendServer.otp("alice@example.com");

		// Builds a wrong code by changing only the first character: a 1 becomes 2, and anything
		// else becomes 1. For a code of 1234 the test types 2234.
		SignInRun.type(otp, R.id.et_otp, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
		SignInRun.click(otp, R.id.text_done);
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("The code is wrong or has expired.")));

		SignInRun.type(otp, R.id.et_otp, code);
		SignInRun.click(otp, R.id.text_done);
		assertEquals(EditProfileOnBoardActivity.class, AppRun.follow(login).getClass());
		assertEquals("1", SignInRun.user("spk_delegate_id"));
	}
}
