package com.pelvarel.venueiq.ui.activity;

import static org.junit.Assert.assertEquals;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LoginViaKeyActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void signsInWithAnAccessKeyAndOpensTheProfileWizard() {
		assertEquals(EditProfileOnBoardActivity.class, AppRun.signIn("ALICE-2018").getClass());
	}
}
