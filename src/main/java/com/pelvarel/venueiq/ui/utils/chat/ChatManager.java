/*
 * Single-method contract a chat screen sends through; PrivateChatManagerImpl implements it for one
 * opponent.
 */
package com.pelvarel.venueiq.ui.utils.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * Sends chat messages of one conversation.
 */
public interface ChatManager {

	/**
	 * PrivateChatManagerImpl throws NotConnectedException when QBChatService gives no private chat
	 * manager.
	 */
	void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException;
}
