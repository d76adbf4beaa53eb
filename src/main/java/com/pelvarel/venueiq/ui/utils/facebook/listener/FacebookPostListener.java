package com.pelvarel.venueiq.ui.utils.facebook.listener;

/**
 * Hears whether a Facebook wall post went through.
 */
public interface FacebookPostListener {

	void doAfterPostOnWall(boolean status);
}
