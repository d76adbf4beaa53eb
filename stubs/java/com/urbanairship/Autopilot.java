// Stand-in for Urban Airship's com.urbanairship.Autopilot (push SDK, not served here): takes off
// with the Autopilot class named by the application's meta-data "com.urbanairship.autopilot".
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Autopilot {

    static final String AUTOPILOT_META_DATA = "com.urbanairship.autopilot";

    /**
     * Takes off once per application (process) with the manifest's Autopilot; does nothing when none is named.
     */
    public static synchronized void automaticTakeOff(Application application) {
        if (UAirship.isFlying(application)) {
            return;
        }
        Autopilot autopilot;
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData == null ? null : info.metaData.getString(AUTOPILOT_META_DATA);
            if (className == null) {
                Log.e("Autopilot", "No " + AUTOPILOT_META_DATA + " meta-data in the manifest");
                return;
            }
            autopilot = (Autopilot) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e("Autopilot", "Unable to load the autopilot", e);
            return;
        }
        UAirship.takeOff(application, autopilot.createAirshipConfigOptions(application), autopilot);
    }

    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return new AirshipConfigOptions();
    }

    public void onAirshipReady(UAirship airship) {
    }
}
