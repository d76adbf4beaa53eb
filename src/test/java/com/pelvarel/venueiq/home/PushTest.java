/*
 * Checks the app's Urban Airship push handling. After sign-in, the SDK's channel id must be stored
 * locally and sent to the backend as the delegate's ua_apid. A delivered push must raise its alert
 * on Home and post notification 1, whose tap reopens Home with the same alert. A channel reported
 * after sign-in must reach the backend when Home opens again, and a push before sign-in must raise
 * nothing.
 */
package com.pelvarel.venueiq.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.push.VenueIQAirshipReceiver;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class PushTest {

	private Application app;

	@Before
	public void startBackend() {
		AppRun.backend();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theChannelReachesTheServerAndAPushShowsTheAlertAndTheNotificationOpensHome() {
		HomeActivity home = HomeRun.home("ALICE-2018");
		SharedPreferences ua = app.getSharedPreferences("spf_ua_data", Context.MODE_PRIVATE);
		String channel = ua.getString("channel_id", "");
		assertFalse(channel.isEmpty());
		assertEquals(UAirship.a().o().x(), ua.getString("registration_token", ""));
		// The first backend delegate is the one the key signs in as.
		JsonObject alice = BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject();
		assertEquals(channel, alice.get("ua_apid").getAsString());

		String text = "The keynote starts in Hall A in 10 minutes.";
		// The payload carries only the alert text.
		Bundle payload = new Bundle();
		payload.putString(PushMessage.EXTRA_ALERT, text);
		UAirship.a().o().deliverPush(new PushMessage(payload));
		assertTrue(AppRun.waitFor(() -> HomeRun.alertOn(home, text)));

		// The app posts the push under notification id 1; the tap target is read from its
		// PendingIntent's saved intent.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertNotNull(notification);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
		Activity opened = AppRun.open(tap);
		// The Home opened from the tap shows the alert again, on its own screen rather than the
		// first Home's.
		assertTrue(AppRun.waitFor(() -> HomeRun.alertOn(opened, text)));
	}

	@Test
	public void aChannelThatCameAfterSignInIsSentWithUpdateSetting() {
		Activity home = HomeRun.home("ALICE-2018");
		// The channel registration completes after the sign-in, as the push SDK reports it.
		String channel = "late-channel-" + System.nanoTime();
		// Sent explicitly to the app's receiver class, as the SDK's broadcast would arrive.
		app.sendBroadcast(new Intent(AirshipReceiver.ACTION_CHANNEL_UPDATED)
				.putExtra(AirshipReceiver.EXTRA_CHANNEL_ID, channel)
				.setClassName(app, VenueIQAirshipReceiver.class.getName()));
		AppRun.settle(200);

		// Back to Home from another screen: Home opens anew and syncs the channel first.
		home.findViewById(R.id.btn_info).performClick();
		Activity info = AppRun.follow(home);
		info.findViewById(R.id.btn_toolbar_home).performClick();
		AppRun.follow(info);
		JsonObject alice = BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject();
		assertTrue(AppRun.waitFor(() -> channel.equals(alice.get("ua_apid").getAsString())));
		SharedPreferences ua = app.getSharedPreferences("spf_ua_data", Context.MODE_PRIVATE);
		// Besides the backend, the app records which channel the server now holds.
		assertTrue(AppRun.waitFor(() -> channel.equals(ua.getString("server_channel_id", ""))));
	}

	@Test
	public void aPushBeforeSignInRaisesNeitherAlertNorNotification() {
		// Stops at the login screen, so no delegate is signed in.
		Activity login = AppRun.follow(AppRun.launch());
		Bundle payload = new Bundle();
		payload.putString(PushMessage.EXTRA_ALERT, "Doors open at 9.");
		UAirship.a().o().deliverPush(new PushMessage(payload));
		AppRun.settle(500);
		assertFalse(HomeRun.alertOn(login, "Doors open at 9."));
		// No notification at all is posted, not just a missing alert.
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}
}
