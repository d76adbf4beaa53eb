package com.pelvarel.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelvarel.ui.activity.BaseActivity;

/**
 * Base class for the application: runs initialize() when the application is created and counts
 * the activities in the foreground, which BaseActivity reports on resume and pause; the other
 * activities are counted through the lifecycle callbacks.
 */
public abstract class BaseApplication extends Application {

	/**
	 * Activities counted as resumed and not yet paused; onActivityPaused keeps it from going below
	 * zero.
	 */
	private int resumedActivities;

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				// A BaseActivity is skipped here and counted only through the public
				// onActivityResumed() and onActivityPaused(), so it is not counted twice.
				if (!(activity instanceof BaseActivity)) {
					BaseApplication.this.onActivityResumed();
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				if (!(activity instanceof BaseActivity)) {
					BaseApplication.this.onActivityPaused();
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
		initialize();
	}

	/**
	 * Sets up what the application needs before any screen runs.
	 */
	protected abstract void initialize();

	/**
	 * Each call must be matched by one onActivityPaused(), or the application never reads as in
	 * the background.
	 */
	public void onActivityResumed() {
		resumedActivities++;
	}

	public void onActivityPaused() {
		// A pause with no matching resume is ignored, so the count stays at zero or above.
		if (resumedActivities > 0) {
			resumedActivities--;
		}
	}

	/**
	 * True while no activity of the application is resumed.
	 */
	public boolean isAppInBackground() {
		return resumedActivities == 0;
	}
}
