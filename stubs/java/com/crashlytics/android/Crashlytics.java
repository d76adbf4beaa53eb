// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (crash reporting kit, not served
// here): records the user identifier and name that crash reports would be tagged with.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static String userIdentifier;
    private static String userName;

    /**
     * This stub only stores the value, while Crashlytics attaches it to crash reports.
     */
    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    public static String getUserName() {
        return userName;
    }
}
