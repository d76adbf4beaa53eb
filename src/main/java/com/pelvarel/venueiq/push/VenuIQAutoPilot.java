/*
 * Runs start-up hooks for the push library. When the Airship instance is ready, it reads a
 * first-run flag from a private preferences file. Only on the first run does it clear that flag
 * and make two one-time calls on airship.o(). Config options are the parent's, unchanged.
 */
package com.pelvarel.venueiq.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class VenuIQAutoPilot extends Autopilot {

    private String TAG = VenuIQAutoPilot.class.getSimpleName();

    /**
     * Changing this file name would make every existing install look like a first run again.
     */
    private static final String NO_BACKUP_PREFERENCES = "com.urbanairship.venuiq.confex2018.no_backup";
    private static final String FIRST_RUN_KEY = "first_run";
    /**
     * Called once the airship instance is ready; on the first run sets the initial push state.
     */
    @Override
    public void onAirshipReady(UAirship airship) {
        Log.d(TAG, "onAirshipReady---------------------------------------------------");

        SharedPreferences noBackupPreferences = UAirship.h().getSharedPreferences(NO_BACKUP_PREFERENCES, Context.MODE_PRIVATE);
        // The default is true, so a missing key counts as a first run, for example on a fresh
        // install or after app data is cleared.
        boolean isFirstRun = noBackupPreferences.getBoolean(FIRST_RUN_KEY, true);

        if (isFirstRun) {
            // The flag is cleared before the one-time calls, so later launches skip this block;
            // apply() writes in the background.
            noBackupPreferences.edit().putBoolean(FIRST_RUN_KEY, false).apply();

            airship.o().a(true);
            airship.o().b(false);
        }
    }

    @Override
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return super.createAirshipConfigOptions(context);
    }
}
