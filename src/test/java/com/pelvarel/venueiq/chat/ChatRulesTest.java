/*
 * Robolectric tests of chat rules, checked through the app's screens. They cover day headers in
 * the history, messages that arrive while a chat is open, renewal of an expired chat session, and
 * the end of the session at sign-out. Each test starts from a reset backend and reaches Home with
 * Delegates.home and a login key. Other delegates send messages through Delegates.Other.
 * AppRun.waitFor idles the main looper until each expected state holds.
 */
package com.pelvarel.venueiq.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.ChatActivity;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.SplashActivity;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.server.BaseService;
import com.quickblox.core.server.QBServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(AppTestRunner.class)
public class ChatRulesTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void historyGroupsMessagesUnderTheirDay() throws Exception {
		Delegates.home("ALICE-2018");
		Delegates.Other bob = new Delegates.Other("Bob", 2);
		// Seconds, as the send times are. Subtracting 86400 gives the same time one day earlier.
		long today = System.currentTimeMillis() / 1000;
		bob.send(101, "yesterday 1", today - 86400);
		// One second after the first, so both fall on the same day and must share a header id.
		bob.send(101, "yesterday 2", today - 86400 + 1);
		bob.send(101, "today", today);
		StickyListHeadersListView list = Delegates.openChat(2).findViewById(R.id.list_chat_messages);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null));
		StickyListHeadersAdapter adapter = list.getAdapter();
		assertEquals("yesterday 1", Delegates.body(list, 0));
		assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
		assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
		// The header text is the day as dd MMMM yyyy in the default locale, the same form day()
		// produces.
		assertEquals(day(today - 86400), header(list, 1));
		assertEquals(day(today), header(list, 2));
	}

	@Test
	public void messagesArrivingInAnOpenChatShowAndCountForTheNextPage() throws Exception {
		Delegates.Other farid = new Delegates.Other("Farid", 6);
		Delegates.Other carla = new Delegates.Other("Carla", 3);
		// 55 messages wait before sign-in, and opening the chat shows the latest 50.
		for (int i = 1; i <= 55; i++) {
			farid.send(101, "farid " + i, 0);
		}
		Delegates.home("ALICE-2018");
		ChatActivity chat = Delegates.openChat(6);
		StickyListHeadersListView list = chat.findViewById(R.id.list_chat_messages);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null));
		farid.send(101, "farid live", 0);
		// The live message is appended after the 50 loaded ones, at index 50.
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 51));
		assertEquals("farid live", Delegates.body(list, 50));

		// A message in another dialog raises an alert instead of joining this list, which stays at
		// 51.
		carla.send(101, "Coffee later?", 0);
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("Coffee later?")));
		assertEquals(51, list.getAdapter().getCount());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		list.setSelection(0);
		AppRun.settle(200);
		Delegates.pullDown(chat.findViewById(R.id.chat_swipe_resresh_layout));
		// The pull loads the 5 older messages: 55 history plus 1 live is 56. Getting 56 distinct
		// bodies shows the live message was not fetched a second time.
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 56));
		Set<String> bodies = new HashSet<>();
		for (int i = 0; i < 56; i++) {
			bodies.add(Delegates.body(list, i));
		}
		assertEquals(56, bodies.size());
		assertEquals("farid 1", Delegates.body(list, 0));
	}

	@Test
	public void aChatOpenedAfterTheSessionExpiredSignsInAgain() {
		HomeActivity home = Delegates.home("ALICE-2018");
		String token = PreferenceUtils.getString(home, "spf_user_data", "qb_token", "");
		// The session is deleted on the server and the local one is set to expire a minute ago, so
		// opening the chat must sign in again.
		QBServer.deleteSession(token);
		BaseService.setBaseService(new BaseService(token, new Date(System.currentTimeMillis() - 60000)));
		ChatActivity chat = Delegates.openChat(5);
		StickyListHeadersListView list = chat.findViewById(R.id.list_chat_messages);
		assertTrue(AppRun.waitFor(() -> list.getAdapter() != null));
		String renewed = PreferenceUtils.getString(chat, "spf_user_data", "qb_token", "");
		assertNotEquals(token, renewed);
		// A count of 0 or more shows the renewed token is accepted, while an ended session gives
		// -1, as the last test checks.
		assertTrue(QBChatService.getTotalUnreadMessagesCount(renewed) >= 0);
	}

	@Test
	public void signingOutEndsTheChatSession() {
		HomeActivity home = Delegates.home("ALICE-2018");
		String token = PreferenceUtils.getString(home, "spf_user_data", "qb_token", "");
		// After the reset the app's login no longer holds, so the next Home shows the
		// session-expired alert.
		BackendServer.reset();
		HomeActivity again = AppRun.open(HomeActivity.class, null);
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("Session expired. Please login again")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(SplashActivity.class.getName(), AppRun.nextStarted(again).getComponent().getClassName());
		assertNull(QBChatService.c().j());
		// -1 for the old token, since signing out ended its chat session.
		assertEquals(-1, QBChatService.getTotalUnreadMessagesCount(token));
	}

	private static String day(long seconds) {
		// Seconds are turned into milliseconds for Date.
		return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date(seconds * 1000));
	}

	private static String header(StickyListHeadersListView list, int position) {
		// Builds the header view for the position and reads its date text.
		return ((TextView) list.getAdapter().getHeaderView(position, null, list).findViewById(R.id.header_date_textview))
				.getText().toString();
	}
}
