package com.pelvarel.ui;

/**
 * Interface/callback with update UI method to be implemented by activities to
 * update UI on request callback results.
 * 
 */
public interface UiCallback {

	/**
	 * Status, type and output are passed through as given; meaning of type is left to each caller.
	 */
	public void updateUi(boolean status, int type, Object output);
}
