/*
 * Tests the hall pop-ups HomeActivity raises when beacons are ranged. Set-up fakes a Bluetooth LE
 * device with location granted and binds the library's real BeaconService. It also resets the
 * static nearest-beacon state on VenuIQApplication and the shared BeaconManager, opens Home and
 * waits until Home has registered a range notifier. The range helper hands beacons built from the
 * configured UUID and major to every registered notifier and lets Home react; tear-down unbinds
 * Home.
 */
package com.pelvarel.venueiq.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.ui.activity.BeaconDialogActivity;
import com.pelvarel.venueiq.ui.activity.HomeActivity;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.ModelSpecificDistanceCalculator;
import org.altbeacon.beacon.service.BeaconService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Hall pop-ups: HomeActivity's ranging, fed beacons through AltBeacon's own RangeNotifier. */
@RunWith(AppTestRunner.class)
public class HomeBeaconTest {

	private HomeActivity home;
	private JsonObject config;

	@Before
	public void openHome() {
		AppRun.backend();
		// The configuration supplies the beacon UUID and major and the hall list; in the tests
		// below minor 1 maps to the first hall and minor 2 to the second.
		config = BackendServer.data().getAsJsonObject("configuration");
		// The device: Bluetooth LE, location granted, the distance model the beacon service loads.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Installed statically, so every Beacon built below gets its distance from this model.
		Beacon.setDistanceCalculator(new ModelSpecificDistanceCalculator(app, null));
		// The library's own beacon service answers the app's binding.
		BeaconService service = Robolectric.buildService(BeaconService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class),
				service.onBind(new Intent(app, BeaconService.class)));
		// A new process: no hall seen yet, no notifier on the process-wide BeaconManager.
		VenuIQApplication.mNearestBeaconMajor = "";
		VenuIQApplication.mNearestBeaconMinor = "";
		VenuIQApplication.mHallBeaconModel = null;
		VenuIQApplication.mIsFetchingBeaconData = false;
		// A notifier left by an earlier test's Home would otherwise also receive the ranged
		// beacons.
		BeaconManager.getInstanceForApplication(app).removeAllRangeNotifiers();
		home = HomeRun.home("ALICE-2018");
		// range() only reaches notifiers registered by then, so it must wait for Home's.
		assertTrue(AppRun.waitFor(() -> !home.beaconManager.getRangingNotifiers().isEmpty()));
	}

	@After
	public void leaveHome() {
		// As HomeActivity's onDestroy does: the process-wide BeaconManager keeps no consumer of this run.
		home.beaconManager.unbind(home);
	}

	@Test
	public void theNearestNewBeaconShowsItsHallMessage() {
		// Hall A far away (rssi well under the power at 1 m), Hall B nearest, Hall C at about a metre.
		range(beacon("1", -80), beacon("2", -45), beacon("3", -59));
		// Only one pop-up is expected: the strongest signal, minor 2 at -45 against tx -59, is the
		// nearest.
		Intent popup = AppRun.nextStarted(home);
		assertNotNull(popup);
		assertEquals(BeaconDialogActivity.class.getName(), popup.getComponent().getClassName());
		// Opening the pop-up's intent is what shows its dialog, whose texts must come from the
		// second hall.
		AppRun.open(popup);
		Dialog dialog = ShadowDialog.getLatestDialog();
		JsonObject hallB = config.getAsJsonArray("hall").get(1).getAsJsonObject();
		assertEquals(hallB.get("title").getAsString(), ((TextView) dialog.findViewById(R.id.dialog_event_title)).getText().toString());
		assertEquals(hallB.get("message").getAsString(), ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
		// The beacons within 1.5 m, nearest first, are kept for the scavenger hunt.
		assertEquals(2, ((VenuIQApplication) home.getApplication()).mArrListNearestBeacons.size());
	}

	@Test
	public void theSettingsSwitchTurnsThePopupsOffAndOn() {
		home.findViewById(R.id.btn_info).performClick();
		Activity info = AppRun.follow(home);
		info.findViewById(R.id.relative_setting).performClick();
		Activity settings = AppRun.follow(info);
		Switch proximity = settings.findViewById(R.id.switch_proximity);
		assertTrue(proximity.isChecked());

		proximity.performClick();
		range(beacon("1", -45));
		// A longer settle than range()'s own, so a late pop-up would still be seen.
		AppRun.settle(1500);
		assertNull(shadowOf(home).getNextStartedActivity());

		proximity.performClick();
		// The same beacon now pops up, so a sighting while switched off did not mark the hall as
		// shown.
		range(beacon("1", -45));
		Intent popup = AppRun.nextStarted(home);
		assertNotNull(popup);
		assertEquals(config.getAsJsonArray("hall").get(0).getAsJsonObject().get("title").getAsString(),
				popup.getStringExtra("hall_beacon_title"));
	}

	@Test
	public void aHallAlreadyShownOrABeaconTooFarAsksNothingMore() {
		range(beacon("3", -45));
		assertNotNull(AppRun.nextStarted(home));
		// The same beacon, then another beacon of Hall C, then one farther than 1.5 m.
		range(beacon("3", -45));
		range(beacon("4", -45));
		range(beacon("2", -75));
		AppRun.settle(1500);
		assertNull(shadowOf(home).getNextStartedActivity());
		// None of the later sightings replaced the nearest minor, and no beacon data fetch is left
		// flagged as running.
		assertEquals("3", VenuIQApplication.mNearestBeaconMinor);
		assertFalse(VenuIQApplication.mIsFetchingBeaconData);
	}

	private Beacon beacon(String minor, int rssi) {
		// Every test beacon shares the configured UUID and major; tx power -59 is the 1 m
		// reference, so rssi -59 reads about a metre and -45 nearer.
		return new Beacon.Builder().setId1(config.get("beacon_uuid").getAsString()).setId2(config.get("beacon_major").getAsString())
				.setId3(minor).setRssi(rssi).setTxPower(-59).build();
	}

	private void range(Beacon... beacons) {
		List<Beacon> seen = new ArrayList<>();
		for (Beacon b : beacons) {
			seen.add(b);
		}
		for (RangeNotifier notifier : home.beaconManager.getRangingNotifiers()) {
			// Each notifier is called directly, as the ranging service would call it, with a
			// region that sets no identifiers.
			notifier.didRangeBeaconsInRegion(seen, new Region("myRangingUniqueId", null, null, null));
		}
		// Gives Home 200 ms to act on the sighting before the test looks.
		AppRun.settle(200);
	}
}
