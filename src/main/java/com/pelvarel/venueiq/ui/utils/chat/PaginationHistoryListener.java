package com.pelvarel.venueiq.ui.utils.chat;

/**
 * Told by ChatAdapter when the first (oldest) row of the chat is shown, so older history can be
 * fetched.
 */
public interface PaginationHistoryListener {

	/**
	 * Called while that row is bound, so it can come again before the earlier page has arrived.
	 */
	void downloadMore();
}
