/*
 * A SearchView that sets its background from the shared VenuIQApplication.mBGColor string when it
 * is built. It lets one registered listener hear the back key before the input method handles it.
 */
package com.pelvarel.venueiq.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SearchView;

import com.pelvarel.venueiq.application.VenuIQApplication;

public class MySearchView extends SearchView {

	private OnBackPressListener onBackPressListener;

	public MySearchView(Context context) {
		super(context);
		init();
	}

	public MySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
	public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setBackgroundColor(Color.parseColor(VenuIQApplication.mBGColor));
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (onBackPressListener != null) {
				onBackPressListener.backPress();
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}

	public OnBackPressListener getOnBackPressListener() {
		return onBackPressListener;
	}

	public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
		this.onBackPressListener = onBackPressListener;
	}

	public interface OnBackPressListener {
		void backPress();
	}

}
