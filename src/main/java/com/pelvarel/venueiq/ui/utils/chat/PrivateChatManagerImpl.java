package com.pelvarel.venueiq.ui.utils.chat;

import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Private chat of the signed-in user with one opponent, opened by a chat screen. While the screen
 * lives, the opponent's incoming messages are shown on it (see {@link #showIncomingMessage}).
 */
public class PrivateChatManagerImpl implements ChatManager {

	/**
	 * Holds every manager whose screen may still be open. Entries of finished screens are dropped
	 * only in showIncomingMessage().
	 */
	private static final List<PrivateChatManagerImpl> sOpenChats = new ArrayList<>();

	/**
	 * Weak, so this static list never keeps a finished screen in memory.
	 */
	private final WeakReference<VenuIQBaseActivity> mActivity;
	private final int mOpponentId;

	public PrivateChatManagerImpl(VenuIQBaseActivity activity, int opponentId) {
		mActivity = new WeakReference<>(activity);
		mOpponentId = opponentId;
		// A screen that opens its chat again replaces its earlier manager.
		Iterator<PrivateChatManagerImpl> iterator = sOpenChats.iterator();
		while (iterator.hasNext()) {
			// Compares by identity, so two different screens can each keep a manager.
			if (iterator.next().mActivity.get() == activity) {
				iterator.remove();
			}
		}
		sOpenChats.add(this);
	}

	@Override
	public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
		QBPrivateChatManager privateChatManager = QBChatService.c().j();
		// When j() returns null, the send fails as not connected instead of throwing a
		// NullPointerException.
		if (privateChatManager == null) {
			throw new SmackException.NotConnectedException();
		}
		privateChatManager.sendMessage(mOpponentId, message);
	}

	/**
	 * Shows an incoming message on each open chat screen with its sender.
	 * @return false when no such screen is open
	 */
	static boolean showIncomingMessage(QBChatMessage message) {
		boolean shown = false;
		Iterator<PrivateChatManagerImpl> iterator = sOpenChats.iterator();
		while (iterator.hasNext()) {
			PrivateChatManagerImpl chat = iterator.next();
			VenuIQBaseActivity activity = chat.mActivity.get();
			// Cleans up while it looks: a cleared, finishing or destroyed screen is removed and
			// shows nothing.
			if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
				iterator.remove();
			} else if (message.getSenderId() != null && message.getSenderId() == chat.mOpponentId) {
				activity.showMessage(message);
				shown = true;
			}
		}
		return shown;
	}
}
