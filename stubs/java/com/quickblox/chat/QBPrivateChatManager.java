// Stand-in for QuickBlox's private-chat manager, which ChatActivity reaches as QBChatService.c().j():
// a(dialog, callback) opens the private dialog with the other occupant; it also sends messages to
// one opponent and hands the messages sent to its user to its listeners on the main looper.
package com.quickblox.chat;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.QBServer;

import org.jivesoftware.smack.SmackException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBPrivateChatManager {

	public interface MessageListener {
		void processMessage(QBChatMessage message);
	}

	private final QBChatService chatService;
	private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

	QBPrivateChatManager(QBChatService chatService) {
		this.chatService = chatService;
	}

	/** Opens (or finds) the private dialog with the dialog's other occupant. */
	public void a(QBDialog dialog, QBEntityCallback<QBDialog> callback) {
		try {
			QBServer.answer(callback, QBServer.createDialog(chatService.getToken(), dialog));
		} catch (QBResponseException e) {
			QBServer.fail(callback, e);
		}
	}

	public void sendMessage(int opponentId, QBChatMessage message) throws SmackException.NotConnectedException {
		if (chatService.j() != this) {
			throw new SmackException.NotConnectedException();
		}
		try {
			QBServer.sendMessage(chatService.getToken(), opponentId, message);
		} catch (QBResponseException e) {
			throw new SmackException.NotConnectedException(e.getMessage());
		}
	}

	public void addMessageListener(MessageListener listener) {
		listeners.add(listener);
	}

	/** Called by the server for each message sent to this client's user. */
	public void deliver(final QBChatMessage message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (MessageListener listener : listeners) {
					listener.processMessage(message);
				}
			}
		});
	}
}
