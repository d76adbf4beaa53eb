package com.pelvarel.application;

import android.app.Application;

/**
 * Base class for the application: runs initialize() when the application is created and counts
 * the activities in the foreground, which BaseActivity reports on resume and pause.
 */
public abstract class BaseApplication extends Application {

	private int resumedActivities;

	@Override
	public void onCreate() {
		super.onCreate();
		initialize();
	}

	/**
	 * Sets up what the application needs before any screen runs.
	 */
	protected abstract void initialize();

	public void onActivityResumed() {
		resumedActivities++;
	}

	public void onActivityPaused() {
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
