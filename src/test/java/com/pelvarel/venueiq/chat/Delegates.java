package com.pelvarel.venueiq.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.connect_list.ConnectListData;
import com.pelvarel.venueiq.ui.activity.AttendeeProfileActivity;
import com.pelvarel.venueiq.ui.activity.ChatActivity;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The two sides of a chat: the app's user, signed in through the app's own start, and another
 * delegate on a second QuickBlox client; and the user's ways into a chat.
 */
final class Delegates {

	private Delegates() {
	}

	/**
	 * Signs in and opens Home as VenuIQUtil.goToHome does; waits for Home's chat sign-in and the
	 * unread count that follows it.
	 */
	static HomeActivity home(String key) {
		AppRun.signIn(key);
		HomeActivity home = AppRun.open(HomeActivity.class, null);
		// Only the key's presence is checked, not its value, so an unread count of zero still
		// passes.
		check(AppRun.waitFor(() -> home.getSharedPreferences("spf_chat_count_data", 0).contains("chat_count")),
				"Home did not sign in to chat and count the unread messages");
		return home;
	}

	/** The profile of the delegate as WhoIsHere opens it from its list. */
	static AttendeeProfileActivity profile(int delegateId) {
		Bundle extras = new Bundle();
		// Only delegate_id is set and the other fields keep Gson's defaults, so the profile has to
		// load the rest itself.
		extras.putParcelable("attendee_detail", new Gson().fromJson("{\"delegate_id\":" + delegateId + "}", ConnectListData.class));
		extras.putBoolean("from_connect", true);
		return AppRun.open(AttendeeProfileActivity.class, extras);
	}

	/** Opens the chat with the delegate through the Message button of the delegate's profile. */
	static ChatActivity openChat(int delegateId) {
		AttendeeProfileActivity profile = profile(delegateId);
		TextView name = profile.findViewById(R.id.text_user_name);
		// Message is tapped only once the name has loaded, so it acts on the delegate's loaded
		// data.
		check(AppRun.waitFor(() -> name.length() > 0), "the profile did not load");
		profile.findViewById(R.id.btn_message).performClick();
		Intent next;
		do {
			// Skips the storage permission request that a profile with a map makes.
			next = AppRun.nextStarted(profile);
		} while (next != null && next.getComponent() == null);
		// The loop ends only on null or an intent with a component, so the && guards
		// getComponent() against null.
		check(next != null && next.getComponent().getClassName().equals(ChatActivity.class.getName()),
				"Message did not open the chat");
		return AppRun.open(next);
	}

	/**
	 * The adapter's items must be QBChatMessage, or the cast throws.
	 */
	static String body(StickyListHeadersListView list, int position) {
		return ((QBChatMessage) list.getAdapter().getItem(position)).getBody();
	}

	/** Pulls the view down as a finger would, past the refresh distance. */
	static void pullDown(View view) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		// The finger goes down at y 10 and moves in ten 40 px steps to 400, 40 ms apart. It lifts
		// at 500 ms, for a 390 px drag in all.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 40; y <= 400; y += 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, 400, 0));
	}

	private static void check(boolean condition, String failure) {
		if (!condition) {
			throw new AssertionError(failure);
		}
	}

	/**
	 * Another delegate of the sample data (chat id 100 + id, login its lower-case first name)
	 * signed in to chat on its own client, as its app does; what reaches it is kept in received.
	 */
	static final class Other {
		final QBChatService client = new QBChatService();
		/**
		 * Copy-on-write, so a test can read the list while the listener adds to it.
		 */
		final List<QBChatMessage> received = new CopyOnWriteArrayList<>();

		Other(String firstName, int delegateId) {
			String login = firstName.toLowerCase();
			QBUser user = new QBUser(login, login + "chat");
			// For delegate 5 the chat id is 105, the frnd_chat_id the profile passes to the chat.
			user.setId(100 + delegateId);
			user.setFullName(firstName);
			user.setExternalId(String.valueOf(delegateId));
			client.login(user, null);
			client.j().addMessageListener(new QBPrivateChatManager.MessageListener() {
				@Override
				public void processMessage(QBChatMessage message) {
					received.add(message);
				}
			});
		}

		/** Sends a message kept in the history, dated at the time given in seconds (now when 0). */
		void send(int toChatId, String body, long dateSent) throws Exception {
			QBChatMessage message = new QBChatMessage();
			message.setBody(body);
			message.setDateSent(dateSent);
			// Asks the server to store the message, so it shows in the history the chat loads.
			message.setProperty("save_to_history", "1");
			client.j().sendMessage(toChatId, message);
		}
	}
}
