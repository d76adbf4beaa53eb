/*
 * Base activity that reports each resume and pause to the application when it is a
 * BaseApplication, calling onAppForegrounded first if the application says it was in the
 * background, and hides the soft keyboard when a touch ends outside the focused EditText.
 */
package com.pelvarel.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelvarel.application.BaseApplication;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.KeyboardUtils;

/**
 * Base class for activities. Implements UiCallback so that this class can be
 * directly used for requests.
 * 
 */
public abstract class BaseActivity extends ActionBarActivity implements
		UiCallback {

	@SuppressWarnings("unused")
	private String className = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Application app=getApplication();
		if(app instanceof BaseApplication){
			BaseApplication baseApp=(BaseApplication) app;
			// The background check runs before onActivityResumed, so the hook sees the state from
			// before this resume.
			if(baseApp.isAppInBackground()){
				onAppForegrounded();
			}
			baseApp.onActivityResumed();
		}
		
	}
	
	protected void onAppForegrounded(){
		//to be implemented by subclasses
	}

	@Override
	protected void onPause() {
		super.onPause();
		Application app=getApplication();
		if(app instanceof BaseApplication){
			((BaseApplication) app).onActivityPaused();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	/**
	 * Dispatch touch event to hide keyboard on outside touch
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Focus is read before dispatch because the touch itself may move focus.
		View view = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);
		if (view instanceof EditText && getCurrentFocus() != null) {
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// This maps raw screen coordinates into the view's parent coordinates. For example,
			// rawX 300, left 20 and screen x 120 give 200, which is then tested against left and
			// right.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];
			// The keyboard is hidden only when the touch is lifted.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w
							.getBottom())) {
				KeyboardUtils.hideKeyboard(this);
			}
		}
		return ret;
	}
}
