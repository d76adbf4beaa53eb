/*
 * Signs in with the key BOB-2018 up to the mobile verification dialog, then checks both ways out
 * of it: entering the code the backend issued for that email, or skipping. Either way the app must
 * land on EditProfileOnBoardActivity. The delegate record at index 1 then shows is_mobile_verify 1
 * after the code and 0 after a skip. The @Before step runs before each test, so each test calls
 * AppRun.backend again and opens its own dialog.
 */
package com.pelvarel.venueiq.signin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.EditProfileOnBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;

/** Bob's mobile number is not verified, and the configuration asks for verification in the app. */
@RunWith(AppTestRunner.class)
public class MobileVerificationTest {

	private Activity login;
	private Dialog verify;

	@Before
	public void signInAsBob() {
		AppRun.backend();
		login = AppRun.follow(AppRun.launch());
		SignInRun.type(login, R.id.et_login_key, "BOB-2018");
		SignInRun.click(login, R.id.btn_submit);
		// SignInRun.dialog waits for a showing dialog with this title and fails with an
		// AssertionError if none appears, so each test begins with the verification dialog open.
		verify = SignInRun.dialog("Verify Mobile Number");
	}

	@Test
	public void verifiesTheMobileWithTheTextedCodeThenGoesOn() {
		SignInRun.type(verify, R.id.et_otp, BackendServer.otp("bob@example.com"));
		SignInRun.click(verify, R.id.text_done);

		assertEquals(EditProfileOnBoardActivity.class, AppRun.follow(login).getClass());
		assertEquals(1, bob().get("is_mobile_verify").getAsInt());
	}

	@Test
	public void skipGoesOnWithTheMobileUnverified() {
		SignInRun.click(verify, R.id.text_skip);

		assertEquals(EditProfileOnBoardActivity.class, AppRun.follow(login).getClass());
		assertEquals(0, bob().get("is_mobile_verify").getAsInt());
	}

	/**
	 * Reads the delegates array from BackendServer on every call, so the assertions see what the
	 * app's requests changed; index 1 is taken to be the BOB-2018 delegate.
	 */
	private static JsonObject bob() {
		return BackendServer.data().getAsJsonArray("delegates").get(1).getAsJsonObject();
	}
}
