/*
 * Checks what the splash screen does with the conference configuration it gets at launch: normally
 * it starts LoginViaKeyActivity next, and when the request is refused it shows the refusal text in
 * an alert, starts no activity and does not finish. AppRun.backend() runs before each test.
 */
package com.pelvarel.venueiq.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvarel.venueiq.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.pelvarel.venueiq.AppTestRunner;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void opensTheLoginScreenThatTheConfigurationsAuthenticationTypeNames() {
		Intent next = AppRun.nextStarted(AppRun.launch());

		assertEquals(LoginViaKeyActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void staysAndShowsTheMessageWhenTheConfigurationIsRefused() {
		// This is set before launch so that the refusal is already in place when the splash screen
		// first asks for the configuration.
		BackendServer.failNextConfiguration("The conference is closed");

		SplashActivity splash = AppRun.launch();

		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("The conference is closed")));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}
