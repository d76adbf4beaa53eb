/*
 * Robolectric tests that walk the chat screens as a delegate would. One goes from a profile into a
 * chat that pages its history and sends a message. Another goes from Home's unread counters
 * through Who is here and the dialog list into a chat. The last checks that chat is refused when
 * can_chat is off. Other delegates' messages are sent before the screens open, so counts and pages
 * can be checked against known totals. canChat edits the backend's delegate data directly, while
 * menuRow and dialogRow read rows from the views on screen.
 */
package com.pelvarel.venueiq.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.AttendeeProfileActivity;
import com.pelvarel.venueiq.ui.activity.ChatActivity;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.MessageActivity;
import com.quickblox.chat.QBChatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(AppTestRunner.class)
public class ChatTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void messageFromAProfileOpensTheChatThatSendsAndLoadsTheHistory() throws Exception {
		Delegates.Other david = new Delegates.Other("David", 4);
		// 60 messages, more than the 50 the chat loads first, so a second page is left.
		for (int i = 1; i <= 60; i++) {
			david.send(101, "david " + i, 0);
		}
		HomeActivity home = Delegates.home("ALICE-2018");
		String token = PreferenceUtils.getString(home, "spf_user_data", "qb_token", "");
		int unread = QBChatService.getTotalUnreadMessagesCount(token);
		// At least 60, because the check allows for other unread messages.
		assertTrue(unread >= 60);

		ChatActivity chat = Delegates.openChat(4);
		StickyListHeadersListView list = chat.findViewById(R.id.list_chat_messages);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null));
		assertEquals(50, list.getAdapter().getCount());
		// Newest last: message 60 sits at the end of the first page of 50.
		assertEquals("david 60", Delegates.body(list, 49));
		// Opening the chat marks its 60 messages read and lowers the total by exactly that.
		assertEquals(unread - 60, QBChatService.getTotalUnreadMessagesCount(token));

		// Scrolled to the top first, where the pull for older messages is made.
		list.setSelection(0);
		AppRun.settle(200);
		Delegates.pullDown(chat.findViewById(R.id.chat_swipe_resresh_layout));
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 60));
		// The remaining 10 arrive in front, so the oldest is now first.
		assertEquals("david 1", Delegates.body(list, 0));

		EditText text = chat.findViewById(R.id.edit_chat_message);
		text.setText("Hello David");
		((ViewGroup) text.getParent()).getChildAt(1).performClick();
		AppRun.settle(200);
		// The sent text shows after the 60 history messages and then reaches the other side.
		assertEquals("Hello David", Delegates.body(list, 60));
		assertTrue(AppRun.waitFor(() -> !david.received.isEmpty()));
		assertEquals("Hello David", david.received.get(0).getBody());
	}

	@Test
	public void messagesListsTheDialogsWithUnreadCountsAndHomeShowsTheTotal() throws Exception {
		AppRun.signIn("CARLA-2018");
		Delegates.Other farid = new Delegates.Other("Farid", 6);
		Delegates.Other grace = new Delegates.Other("Grace", 7);
		farid.send(103, "Hi Carla", 0);
		farid.send(103, "Are you at the keynote?", 0);
		for (int i = 1; i <= 3; i++) {
			grace.send(103, "grace " + i, 0);
		}
		// Home is opened again, so its counters load after the messages were sent.
		HomeActivity home = AppRun.open(HomeActivity.class, null);
		View connect = menuRow(home, "Who is here");
		TextView rowCounter = connect.findViewById(R.id.text_counter_header);
		TextView toolbarCounter = home.findViewById(R.id.text_counter_header);
		// 2 from Farid plus 3 from Grace make the 5 shown on both the menu row and the toolbar.
		assertTrue(AppRun.waitFor(() -> "5".contentEquals(rowCounter.getText()) && rowCounter.isShown()));
		assertEquals("5", toolbarCounter.getText().toString());
		assertEquals(View.VISIBLE, toolbarCounter.getVisibility());

		connect.performClick();
		Activity whoIsHere = AppRun.follow(home);
		ViewGroup delegates = whoIsHere.findViewById(R.id.recycler_view_connect);
		// Waits until the delegate list has rows before using its message control.
		assertTrue(AppRun.waitFor(() -> ((ViewGroup) delegates.getChildAt(0)).getChildCount() > 0));
		whoIsHere.findViewById(R.id.layout_message).performClick();
		MessageActivity messages = AppRun.follow(whoIsHere);
		ListView dialogs = messages.findViewById(R.id.list_dialogs_chats);
		// Grace, whose messages came last, is listed before Farid, and each row has its own unread
		// count.
		assertTrue(AppRun.waitFor(() -> dialogs.getChildCount() == 2));
		assertEquals("Grace", dialogRow(dialogs, 0, R.id.text_msg_user_name));
		assertEquals("3", dialogRow(dialogs, 0, R.id.text_msg_unread_count));
		assertEquals("Farid", dialogRow(dialogs, 1, R.id.text_msg_user_name));
		assertEquals("2", dialogRow(dialogs, 1, R.id.text_msg_unread_count));

		dialogs.performItemClick(dialogs.getChildAt(0), 0, 0);
		ChatActivity chat = AppRun.follow(messages);
		StickyListHeadersListView list = chat.findViewById(R.id.list_chat_messages);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		assertEquals("grace 3", Delegates.body(list, 2));
		// The chat opened from Grace's row addresses her id, 7, held as a string.
		assertEquals("7", chat.mFrndID);
	}

	@Test
	public void chatIsRefusedWhenCanChatIsOff() {
		// Chat is turned off for delegate 7 before sign-in, so that profile refuses to open a
		// chat.
		canChat(7, 0);
		AppRun.signIn("ALICE-2018");
		assertRefused(Delegates.profile(7));

		// Once Home reloads, turning off delegate 1 reaches the signed-in user's own can_chat, and
		// then even a delegate with chat on is refused.
		canChat(1, 0);
		HomeActivity home = AppRun.open(HomeActivity.class, null);
		// Waits for Home's load to store chat_count before reading the can_chat preference.
		assertTrue(AppRun.waitFor(() -> home.getSharedPreferences("spf_chat_count_data", 0).contains("chat_count")));
		assertEquals(0, PreferenceUtils.getInt(home, "spf_user_data", "can_chat", 1));
		assertRefused(Delegates.profile(2));
	}

	/**
	 * Changes the delegate in the backend's data in place. An id that matches no delegate changes
	 * nothing.
	 */
	private static void canChat(int delegateId, int value) {
		for (JsonElement delegate : BackendServer.data().getAsJsonArray("delegates")) {
			if (delegate.getAsJsonObject().get("id").getAsInt() == delegateId) {
				delegate.getAsJsonObject().addProperty("can_chat", value);
			}
		}
	}

	private static void assertRefused(AttendeeProfileActivity profile) {
		// The message button is clicked only once the profile's name has loaded.
		assertTrue(AppRun.waitFor(() -> ((TextView) profile.findViewById(R.id.text_user_name)).length() > 0));
		profile.findViewById(R.id.btn_message).performClick();
		assertTrue(AppRun.alertShows(profile.getString(R.string.chat_disabled)));
		// Drains every activity the profile started. Each must have no component, so no screen
		// such as the chat was opened by class.
		for (Intent started; (started = shadowOf(profile).getNextStartedActivity()) != null; ) {
			assertNull(started.getComponent());
		}
	}

	private static View menuRow(HomeActivity home, String title) {
		// The menu's rows are the children of the recycler's first child, and the wait ensures
		// they exist before the search.
		ViewGroup rows = (ViewGroup) ((ViewGroup) home.findViewById(R.id.recycler_view_main_menu)).getChildAt(0);
		assertTrue(AppRun.waitFor(() -> rows.getChildCount() > 0));
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (title.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.text_title)).getText())) {
				return rows.getChildAt(i);
			}
		}
		// A missing row fails the test.
		throw new AssertionError("no menu row " + title);
	}

	private static String dialogRow(ListView dialogs, int position, int id) {
		// Reads visible child views, so position counts from the first row on screen.
		return ((TextView) dialogs.getChildAt(position).findViewById(id)).getText().toString();
	}
}
