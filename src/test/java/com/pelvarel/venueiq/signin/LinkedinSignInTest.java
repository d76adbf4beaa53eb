/*
 * Checks LinkedIn sign-in from each of the three login screens, and LinkedIn import in the profile
 * wizard. Each sign-in test goes through signsInFrom, which starts the LinkedIn flow from the
 * screen's button, then expects the profile wizard and the stored delegate id 5. The import test
 * first waits until the wizard shows the key holder's own first name. The later assertions
 * therefore show that the LinkedIn values replaced the earlier ones.
 */
package com.pelvarel.venueiq.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.EditProfileOnBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The stand-in's LinkedIn member is Emma (emma@example.com, delegate 5). */
@RunWith(AppTestRunner.class)
public class LinkedinSignInTest {

	@Before
	public void startBackend() {
		// Every test here signs in against the backend, so it is started before each one.
		AppRun.backend();
	}

	@Test
	public void signsInWithLinkedInFromTheKeyLoginScreen() throws Exception {
		signsInFrom(SignInRun.loginScreen("Key"));
	}

	@Test
	public void signsInWithLinkedInFromTheOneTimeCodeLoginScreen() throws Exception {
		signsInFrom(SignInRun.loginScreen("OTP"));
	}

	@Test
	public void signsInWithLinkedInFromThePasswordLoginScreen() throws Exception {
		signsInFrom(SignInRun.loginScreen("Password"));
	}

	@Test
	public void theProfileWizardTakesNameAndPositionFromLinkedIn() throws Exception {
		Activity wizard = AppRun.signIn("ALICE-2018");
		assertTrue(AppRun.waitFor(() -> "Alice".equals(text(wizard, R.id.et_first_name))));

		// The same LinkedIn flow is started here from the wizard's update link rather than from a
		// login button.
		SignInRun.linkedIn(wizard, R.id.text_update_linkedin_profile);

		assertEquals("Emma", text(wizard, R.id.et_first_name));
		assertEquals("Rossi", text(wizard, R.id.et_last_name));
		assertEquals("Founder", text(wizard, R.id.et_designation));
		assertEquals("Adventure Works", text(wizard, R.id.et_company));
	}

	private static void signsInFrom(Activity login) throws Exception {
		SignInRun.linkedIn(login, R.id.btn_linkedin);

		assertEquals(EditProfileOnBoardActivity.class, AppRun.follow(login).getClass());
		assertEquals("5", SignInRun.user("spk_delegate_id"));
	}

	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}
}
