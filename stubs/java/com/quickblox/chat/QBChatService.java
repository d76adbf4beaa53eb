// Stand-in for QuickBlox's QBChatService (the SDK's chat client), running on the in-memory QBServer.
// ChatActivity called it under its obfuscated name com.quickblox.chat.h; members that have no other
// name in the code keep theirs: c() is the app's chat client, j() its private-chat manager (null
// until signed in), a(dialog, builder, callback) a page of a dialog's history, f() signs out.
// Another client (e.g. a second user in a test) is new QBChatService(), signed in with login(...).
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBSettings;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.BaseService;
import com.quickblox.core.server.QBServer;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;

import java.util.ArrayList;
import java.util.Collection;

public class QBChatService {

	private static QBChatService instance;

	private String token;
	private QBUser user;
	private QBPrivateChatManager privateChatManager;

	public static synchronized QBChatService c() {
		if (instance == null) {
			instance = new QBChatService();
		}
		return instance;
	}

	/**
	 * Creates a session with QBSettings' credentials and connects to chat as the user (login and
	 * password, with the id and profile to register on a first sign-in). For the app's own client the
	 * session becomes BaseService's.
	 */
	public void login(QBUser user, QBEntityCallback<Void> callback) {
		try {
			String newToken = QBServer.createSession(QBSettings.getInstance(), user);
			if (privateChatManager != null) {
				QBServer.disconnect(privateChatManager);
				QBServer.deleteSession(token);
			}
			token = newToken;
			this.user = QBServer.getUser(token);
			privateChatManager = new QBPrivateChatManager(this);
			QBServer.connect(this.user.getId(), privateChatManager);
			if (this == c()) {
				BaseService.setBaseService(new BaseService(token, QBServer.getTokenExpirationDate(token)));
			}
			QBServer.answer(callback, null);
		} catch (QBResponseException e) {
			QBServer.fail(callback, e);
		}
	}

	public QBUser getUser() {
		return user;
	}

	String getToken() {
		return token;
	}

	public boolean isLoggedIn() {
		return privateChatManager != null;
	}

	public QBPrivateChatManager j() {
		return privateChatManager;
	}

	/** Signs out of chat and ends the session. */
	public void f() throws SmackException.NotConnectedException {
		if (privateChatManager == null) {
			throw new SmackException.NotConnectedException();
		}
		QBServer.disconnect(privateChatManager);
		QBServer.deleteSession(token);
		if (this == c()) {
			BaseService.setBaseService(null);
		}
		privateChatManager = null;
		token = null;
		user = null;
	}

	/** The signed-in user's dialogs of the type (any when null), latest message first. */
	public static void getChatDialogs(QBDialogType type, QBRequestGetBuilder builder,
			QBEntityCallback<ArrayList<QBDialog>> callback) {
		try {
			QBServer.answer(callback, QBServer.getDialogs(QBServer.restToken(), type, builder.getSkip(), builder.getLimit()));
		} catch (QBResponseException e) {
			QBServer.fail(callback, e);
		}
	}

	/** Marks the dialog's messages read by the signed-in user: those with the given ids, or all when null. */
	public static void markMessagesAsRead(String dialogId, Collection<String> messageIds, QBEntityCallback<Void> callback) {
		try {
			QBServer.markMessagesAsRead(QBServer.restToken(), dialogId, messageIds);
			QBServer.answer(callback, null);
		} catch (QBResponseException e) {
			QBServer.fail(callback, e);
		}
	}

	/** A page of the dialog's history. */
	public static void a(QBDialog dialog, QBRequestGetBuilder builder, QBEntityCallback<ArrayList<QBChatMessage>> callback) {
		try {
			QBServer.answer(callback, QBServer.getMessages(QBServer.restToken(), dialog.getDialogId(),
					builder.getSkip(), builder.getLimit(), builder.getSortDesc()));
		} catch (QBResponseException e) {
			QBServer.fail(callback, e);
		}
	}

	/**
	 * Server side of GET https://api.quickblox.com/chat/Message/unread.json (the backend stand-in
	 * answers it with this): the unread messages of the session token's user, -1 for a token that
	 * names no live session.
	 */
	public static int getTotalUnreadMessagesCount(String sessionToken) {
		return QBServer.getTotalUnreadMessagesCount(sessionToken);
	}
}
