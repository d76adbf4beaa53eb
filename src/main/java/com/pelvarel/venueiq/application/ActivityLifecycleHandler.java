package com.pelvarel.venueiq.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether any activity of the app is on screen: it counts the activities between their
 * onStart and onStop through the Application's lifecycle callbacks.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleHandler sInstance;

    /**
     * Counts onStart minus onStop; between two activities the next starts before the previous
     * stops, so it does not pass through zero.
     */
    private int mStartedActivities;

    /** Called once per application start; a new application gets a new count. */
    public static void init(Application application) {
        // getInstance returns only the handler made last; an earlier one stays registered with its
        // application.
        sInstance = new ActivityLifecycleHandler();
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    /**
     * Null until init has run.
     */
    public static ActivityLifecycleHandler getInstance() {
        return sInstance;
    }

    public boolean isBackground() {
        // A count at or below zero reads as background.
        return mStartedActivities <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
