package com.pelvarel.venueiq.ui.utils.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.ui.utils.TimeUtils;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.BaseService;
import com.quickblox.users.model.QBUser;

import java.util.Date;

/**
 * Signs the user in to QuickBlox chat with the chat_login and chat_password of the login answer,
 * keeps the session token under qb_token for the unread count, and passes on incoming messages:
 * to the open chat with their sender, else as a chat.msg.event broadcast. Held by the application
 * as mVenuIQChatManager.
 */
public class VenuIQChatManager {

	private static final String TAG = VenuIQChatManager.class.getSimpleName();

	public QBChatService mChatService;

	private Context mContext;

	public interface ChatLoginListener {
		void chatLoginSuccess();

		void chatLoginFailed();
	}

	public VenuIQChatManager(Context context) {
		// The application context, so no activity is held. The cast to VenuIQApplication after
		// sign-in depends on this.
		mContext = context.getApplicationContext();
	}

	/**
	 * Signs in to chat; progress is shown through the chat.show/remove.progress.event broadcasts
	 * and the result goes to the listener.
	 */
	public void connectChat(final ChatLoginListener listener) {
		// Missing credentials become empty strings, and the sign-in then goes to onError.
		QBUser user = new QBUser(PreferenceUtils.getString(mContext, "spf_user_data", "chat_login", ""),
				PreferenceUtils.getString(mContext, "spf_user_data", "chat_password", ""));
		String chatId = PreferenceUtils.getString(mContext, "spf_user_data", "chat_id", "");
		// The id is set only for a non-empty, all-digit chat_id. Otherwise it stays unset.
		if (!TextUtils.isEmpty(chatId) && TextUtils.isDigitsOnly(chatId)) {
			user.setId(Integer.valueOf(chatId));
		}
		user.setFullName(PreferenceUtils.getString(mContext, "spf_user_data", "user_name", ""));
		// When no delegate id is stored, the external id is "0".
		user.setExternalId(String.valueOf(PreferenceUtils.getInt(mContext, "spf_user_data", "spk_delegate_id", 0)));

		// Every outcome below sends chat.remove.progress.event, so the progress is always taken
		// down.
		sendBroadcast(new Intent("chat.show.progress.event"));
		mChatService = QBChatService.c();
		mChatService.login(user, new QBEntityCallback<Void>() {
			@Override
			public void onSuccess(Void result, Bundle params) {
				try {
					// The token must be stored before the success is reported. If it cannot be
					// read, the sign-in counts as failed.
					PreferenceUtils.putString(mContext, "spf_user_data", "qb_token",
							BaseService.getBaseService().getToken());
				} catch (BaseServiceException e) {
					onError(new QBResponseException(e.getMessage()));
					return;
				}
				((VenuIQApplication) mContext).setCurrentUser(mChatService.getUser());
				// Incoming private messages reach onIncomingMessage only after this listener is
				// added on a successful sign-in.
				mChatService.j().addMessageListener(new QBPrivateChatManager.MessageListener() {
					@Override
					public void processMessage(QBChatMessage message) {
						onIncomingMessage(message);
					}
				});
				Log.d(TAG, "chat login success--> " + mChatService.getUser().getId());
				sendBroadcast(new Intent("chat.remove.progress.event"));
				listener.chatLoginSuccess();
			}

			@Override
			public void onError(QBResponseException e) {
				Log.d(TAG, "chat login failed--> " + e.getMessage());
				sendBroadcast(new Intent("chat.remove.progress.event"));
				listener.chatLoginFailed();
			}
		});
	}

	/**
	 * Same check as the chat screens make.
	 * @return true if the session is expired or could not be checked
	 */
	public boolean checkSessionExpired() {
		// Starts as true, so a token that can't be read counts as expired.
		boolean expired = true;
		try {
			Date expire = BaseService.getBaseService().getTokenExpirationDate();
			expired = TimeUtils.isMoreThanTwoHour(expire, new Date());
		} catch (BaseServiceException e) {
			e.printStackTrace();
		}
		return expired;
	}

	private void onIncomingMessage(QBChatMessage message) {
		// Broadcasts only when no open chat with the sender showed the message. The broadcast
		// carries only the body.
		if (!PrivateChatManagerImpl.showIncomingMessage(message)) {
			Intent intent = new Intent("chat.msg.event");
			intent.putExtra("br_chat_msg", message.getBody());
			sendBroadcast(intent);
		}
	}

	private void sendBroadcast(Intent intent) {
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
}
