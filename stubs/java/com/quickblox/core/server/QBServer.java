// Stand-in for the QuickBlox cloud (its REST API and chat server) behind the SDK stand-ins: one
// in-memory store shared by every client in this JVM. It keeps users, sessions, private dialogs and
// their messages with read state, and hands each sent message to the recipient's connected chat
// clients. A user account is registered on its first sign-in with the id and profile the client
// gives; later sign-ins must give the same password.
package com.quickblox.core.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.QBSettings;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class QBServer {

	/** A session token is valid for two hours. */
	public static final long TOKEN_LIFETIME_MS = 2 * 60 * 60 * 1000L;

	private static final String SAVE_TO_HISTORY = "save_to_history";

	private static final Map<Integer, QBUser> users = new LinkedHashMap<>();
	private static final Map<String, Session> sessions = new HashMap<>();
	private static final List<Dialog> dialogs = new ArrayList<>();
	private static final Map<QBPrivateChatManager, Integer> connections = new LinkedHashMap<>();
	private static long lastId;

	private static class Session {
		final int userId;
		final Date expires;

		Session(int userId, Date expires) {
			this.userId = userId;
			this.expires = expires;
		}
	}

	private static class Dialog {
		final QBDialog dialog = new QBDialog();
		final List<Stored> messages = new ArrayList<>();
	}

	private static class Stored {
		final QBChatMessage message;
		final Set<Integer> readBy = new HashSet<>();

		Stored(QBChatMessage message) {
			this.message = message;
		}
	}

	private QBServer() {
	}

	/** Signs the user in with the application's credentials and returns a new session token. */
	public static synchronized String createSession(QBSettings settings, QBUser user) throws QBResponseException {
		if (isEmpty(settings.getApplicationId()) || isEmpty(settings.getAuthorizationKey())
				|| isEmpty(settings.getAuthorizationSecret()) || isEmpty(settings.getAccountKey())) {
			throw new QBResponseException("Unknown application: QBSettings credentials are not set");
		}
		if (isEmpty(user.getLogin()) || isEmpty(user.getPassword())) {
			throw new QBResponseException("Unauthorized: login and password are required");
		}
		QBUser account = null;
		for (QBUser known : users.values()) {
			if (known.getLogin().equals(user.getLogin())) {
				account = known;
			}
		}
		// This stub registers an unknown login on its first sign-in, while the QuickBlox cloud
		// refuses a session for a login that has not signed up.
		if (account == null) {
			Integer id = user.getId();
			if (id == null || id <= 0) {
				id = users.isEmpty() ? 1 : Collections.max(users.keySet()) + 1;
			} else if (users.containsKey(id)) {
				throw new QBResponseException("Unauthorized: user id " + id + " belongs to another login");
			}
			account = new QBUser(user.getLogin(), user.getPassword());
			account.setId(id);
			users.put(id, account);
		} else if (!account.getPassword().equals(user.getPassword())
				|| (user.getId() != null && !user.getId().equals(account.getId()))) {
			throw new QBResponseException("Unauthorized");
		}
		if (user.getFullName() != null) {
			account.setFullName(user.getFullName());
		}
		if (user.getExternalId() != null) {
			account.setExternalId(user.getExternalId());
		}
		if (user.getWebsite() != null) {
			account.setWebsite(user.getWebsite());
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		// Expiry is fixed when the session is made here, while QuickBlox keeps a token valid until
		// two hours after its last request.
		sessions.put(token, new Session(account.getId(), new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS)));
		return token;
	}

	public static synchronized void deleteSession(String token) {
		sessions.remove(token);
	}

	public static synchronized Date getTokenExpirationDate(String token) throws QBResponseException {
		sessionUserId(token);
		return sessions.get(token).expires;
	}

	/** The signed-in user of the session, without the password. */
	public static synchronized QBUser getUser(String token) throws QBResponseException {
		return publicCopy(users.get(sessionUserId(token)));
	}

	/** The token of the app's own session (BaseService), or null when it has none. */
	public static synchronized String restToken() {
		return BaseService.baseService == null ? null : BaseService.baseService.getToken();
	}

	public static synchronized ArrayList<QBUser> getUsers(String token, Collection<Integer> ids, int perPage)
			throws QBResponseException {
		sessionUserId(token);
		ArrayList<QBUser> found = new ArrayList<>();
		for (Integer id : new LinkedHashSet<>(ids)) {
			if (users.containsKey(id) && found.size() < perPage) {
				found.add(publicCopy(users.get(id)));
			}
		}
		return found;
	}

	/** Opens the private dialog between the session user and the first other occupant named. */
	public static synchronized QBDialog createDialog(String token, QBDialog request) throws QBResponseException {
		int me = sessionUserId(token);
		Integer opponent = null;
		for (Integer id : request.getOccupants()) {
			if (opponent == null && id != null && id != me) {
				opponent = id;
			}
		}
		if (opponent == null) {
			throw new QBResponseException("A private dialog needs an occupant other than the current user");
		}
		return viewOf(privateDialog(me, opponent, request.getName()), me);
	}

	/** The session user's dialogs, the one with the latest message first. */
	public static synchronized ArrayList<QBDialog> getDialogs(String token, QBDialogType type, int skip, int limit)
			throws QBResponseException {
		int me = sessionUserId(token);
		List<Dialog> mine = new ArrayList<>();
		for (Dialog d : dialogs) {
			if (d.dialog.getOccupants().contains(me) && (type == null || type == d.dialog.getType())) {
				mine.add(0, d);
			}
		}
		Collections.sort(mine, new Comparator<Dialog>() {
			@Override
			public int compare(Dialog a, Dialog b) {
				return Long.compare(b.dialog.getLastMessageDateSent(), a.dialog.getLastMessageDateSent());
			}
		});
		ArrayList<QBDialog> page = new ArrayList<>();
		for (int i = Math.max(skip, 0); i < mine.size() && page.size() < limit; i++) {
			page.add(viewOf(mine.get(i), me));
		}
		return page;
	}

	/** A page of a dialog's history; sorted by date_sent newest first when sortDesc names it. */
	public static synchronized ArrayList<QBChatMessage> getMessages(String token, String dialogId, int skip, int limit,
			String sortDesc) throws QBResponseException {
		Dialog d = dialogOf(sessionUserId(token), dialogId);
		List<Stored> history = new ArrayList<>(d.messages);
		final boolean newestFirst = "date_sent".equals(sortDesc);
		if (newestFirst) {
			Collections.reverse(history);
		}
		Collections.sort(history, new Comparator<Stored>() {
			@Override
			public int compare(Stored a, Stored b) {
				int order = Long.compare(a.message.getDateSent(), b.message.getDateSent());
				return newestFirst ? -order : order;
			}
		});
		ArrayList<QBChatMessage> page = new ArrayList<>();
		for (int i = Math.max(skip, 0); i < history.size() && page.size() < limit; i++) {
			page.add(new QBChatMessage(history.get(i).message));
		}
		return page;
	}

	/** Marks the dialog's messages from others (all, or those with the given ids) read by the session user. */
	public static synchronized void markMessagesAsRead(String token, String dialogId, Collection<String> messageIds)
			throws QBResponseException {
		int me = sessionUserId(token);
		for (Stored stored : dialogOf(me, dialogId).messages) {
			if (!Integer.valueOf(me).equals(stored.message.getSenderId())
					&& (messageIds == null || messageIds.contains(stored.message.getId()))) {
				stored.readBy.add(me);
			}
		}
	}

	/**
	 * Sends a message from the session user to the opponent in their private dialog: kept in the
	 * history when its save_to_history property is "1", and handed to the opponent's connected clients.
	 */
	public static synchronized void sendMessage(String token, int opponentId, QBChatMessage message)
			throws QBResponseException {
		int me = sessionUserId(token);
		Dialog d = privateDialog(me, opponentId, null);
		QBChatMessage sent = new QBChatMessage(message);
		sent.setId(nextId());
		sent.setDialogId(d.dialog.getDialogId());
		sent.setSenderId(me);
		sent.setRecipientId(opponentId);
		if (sent.getDateSent() == 0) {
			sent.setDateSent(System.currentTimeMillis() / 1000);
		}
		if ("1".equals(sent.getProperty(SAVE_TO_HISTORY))) {
			d.messages.add(new Stored(sent));
			d.dialog.setLastMessageDateSent(Math.max(d.dialog.getLastMessageDateSent(), sent.getDateSent()));
		}
		for (Map.Entry<QBPrivateChatManager, Integer> connection : connections.entrySet()) {
			if (connection.getValue() == opponentId) {
				connection.getKey().deliver(new QBChatMessage(sent));
			}
		}
	}

	/** Unread messages over all dialogs of the session's user, or -1 when the token names no live session. */
	public static synchronized int getTotalUnreadMessagesCount(String token) {
		try {
			int me = sessionUserId(token);
			int total = 0;
			for (Dialog d : dialogs) {
				if (d.dialog.getOccupants().contains(me)) {
					total += unreadCount(d, me);
				}
			}
			return total;
		} catch (QBResponseException e) {
			return -1;
		}
	}

	/** Connects a chat client of the user, so that messages sent to the user reach it. */
	public static synchronized void connect(int userId, QBPrivateChatManager client) {
		connections.put(client, userId);
	}

	public static synchronized void disconnect(QBPrivateChatManager client) {
		connections.remove(client);
	}

	/** Answers a request on the main looper. */
	public static <T> void answer(final QBEntityCallback<T> callback, final T result) {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(result, new Bundle());
				}
			});
		}
	}

	/** Reports a failed request on the main looper. */
	public static void fail(final QBEntityCallback<?> callback, final QBResponseException error) {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onError(error);
				}
			});
		}
	}

	private static int sessionUserId(String token) throws QBResponseException {
		Session session = token == null ? null : sessions.get(token);
		if (session == null) {
			throw new QBResponseException("Token is required");
		}
		if (session.expires.before(new Date())) {
			sessions.remove(token);
			throw new QBResponseException("Token has expired");
		}
		return session.userId;
	}

	private static Dialog dialogOf(int userId, String dialogId) throws QBResponseException {
		for (Dialog d : dialogs) {
			if (d.dialog.getDialogId().equals(dialogId) && d.dialog.getOccupants().contains(userId)) {
				return d;
			}
		}
		throw new QBResponseException("Dialog not found: " + dialogId);
	}

	private static Dialog privateDialog(int me, int opponent, String name) {
		for (Dialog d : dialogs) {
			List<Integer> occupants = d.dialog.getOccupants();
			if (occupants.size() == 2 && occupants.contains(me) && occupants.contains(opponent)) {
				return d;
			}
		}
		Dialog d = new Dialog();
		d.dialog.setDialogId(nextId());
		d.dialog.setName(name);
		d.dialog.setType(QBDialogType.PRIVATE);
		d.dialog.setOccupantsIds(Arrays.asList(me, opponent));
		dialogs.add(d);
		return d;
	}

	/** The dialog as the user sees it: named after the other occupant when that user is known. */
	private static QBDialog viewOf(Dialog d, int viewer) {
		QBDialog view = new QBDialog(d.dialog);
		for (Integer occupant : d.dialog.getOccupants()) {
			QBUser other = users.get(occupant);
			if (occupant != viewer && other != null && !isEmpty(other.getFullName())) {
				view.setName(other.getFullName());
			}
		}
		view.setUnreadMessageCount(unreadCount(d, viewer));
		return view;
	}

	private static int unreadCount(Dialog d, int userId) {
		int unread = 0;
		for (Stored stored : d.messages) {
			if (!Integer.valueOf(userId).equals(stored.message.getSenderId()) && !stored.readBy.contains(userId)) {
				unread++;
			}
		}
		return unread;
	}

	private static QBUser publicCopy(QBUser user) {
		QBUser copy = new QBUser(user);
		copy.setPassword(null);
		return copy;
	}

	private static String nextId() {
		return String.format("%024x", ++lastId);
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
