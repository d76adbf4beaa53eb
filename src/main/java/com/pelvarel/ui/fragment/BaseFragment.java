package com.pelvarel.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pelvarel.ui.UiCallback;
import com.pelvarel.ui.activity.BaseActivity;

/**
 * Base class for fragments. Implements UiCallback so that this class can be
 * directly used for requests.
 */
public abstract class BaseFragment extends Fragment implements UiCallback {

	protected BaseActivity getBaseActivity() {
		FragmentActivity activity = getActivity();
		// A finishing activity is treated as absent so callers do not update a closing screen.
		if (activity instanceof BaseActivity && !activity.isFinishing())
			return (BaseActivity) activity;
		return null;
	}
}
