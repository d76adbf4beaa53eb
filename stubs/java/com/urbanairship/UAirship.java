// Stand-in for Urban Airship's com.urbanairship.UAirship (push SDK, not served here). The app calls
// it under the SDK's shrunk member names: a() = the flying instance, h() = the application
// context, o() = the push manager.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.push.PushManager;

public class UAirship {

    private static UAirship sharedAirship;
    private static Context applicationContext;

    private final PushManager pushManager;

    private UAirship(Context context) {
        this.pushManager = new PushManager(context);
    }

    static synchronized void takeOff(Application application, AirshipConfigOptions options, Autopilot autopilot) {
        if (isFlying(application)) {
            return;
        }
        applicationContext = application.getApplicationContext();
        sharedAirship = new UAirship(applicationContext);
        autopilot.onAirshipReady(sharedAirship);
        sharedAirship.pushManager.updateRegistration();
    }

    /** Whether this application has taken off; a new application (a new process) takes off anew. */
    static synchronized boolean isFlying(Application application) {
        return sharedAirship != null && applicationContext == application.getApplicationContext();
    }

    /**
     * The instance made at take-off.
     */
    public static synchronized UAirship a() {
        if (sharedAirship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return sharedAirship;
    }

    public static Context h() {
        return applicationContext;
    }

    public PushManager o() {
        return pushManager;
    }
}
