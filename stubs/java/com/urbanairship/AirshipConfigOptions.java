// Stand-in for Urban Airship's com.urbanairship.AirshipConfigOptions (push SDK, not served here):
// the take-off settings an Autopilot hands over. The app only passes the default one through.
package com.urbanairship;

/**
 * This stub holds no settings. The SDK's options carry the app keys and other take-off settings.
 */
public class AirshipConfigOptions {
}
