/*
 * Opens a one-to-one chat with the friend whose name, chat id, photo and id arrive as intent
 * extras, and shows the conversation in a sticky-header list. Control runs from onCreate to
 * createChatRoom, which asks the chat service for a private dialog. On success it sets up the chat
 * manager, marks messages read and then loads the first page of history, which creates the
 * adapter. Later pages come from swipe-to-refresh, and typed messages are sent through the chat
 * manager and echoed into the same adapter. If dialog creation fails and the session has expired,
 * the chat reconnects with this activity as listener, and a successful login retries
 * createChatRoom.
 */
package com.pelvarel.venueiq.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.ChatAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.ui.utils.TimeUtils;
import com.pelvarel.venueiq.ui.utils.chat.ChatManager;
import com.pelvarel.venueiq.ui.utils.chat.PaginationHistoryListener;
import com.pelvarel.venueiq.ui.utils.chat.PrivateChatManagerImpl;
import com.pelvarel.venueiq.ui.utils.chat.VenuIQChatManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.BaseService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * private chat between two user
 */
public class ChatActivity extends VenuIQBaseActivity implements View.OnClickListener, VenuIQChatManager.ChatLoginListener{

	public boolean mShowProfile;
	public String mFrndID;
	public String mFrndPhoto;
	private ChatManager mChatManager;
	private String TAG = getClass().getSimpleName();
	private QBDialog mQBDialogSelectedUser;
	/**
	 * Stays null or empty until a dialog is created, and onBackPressed clears it again, so it
	 * doubles as the flag for whether the first back press is intercepted.
	 */
	private String mQbDialogID;
	/**
	 * Stays 0 when the extras carry no "frnd_chat_id"; it is used both as a dialog occupant and as
	 * the partner of the chat manager.
	 */
	private int mFrndChatID;
	private EditText messageEditText;
	private String mFrndChatName;
	private StickyListHeadersListView messagesListView;
	private ChatAdapter chatAdapter;
	private static final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";
	private int skipPagination = 0;
	private SwipeRefreshLayout mChatSwipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat);

		// The name is read before the toolbar is added so the toolbar and title can show it;
		// everything after the view lookups needs the extras too, so without extras no room is
		// created and no refresh listener is set.
		if(getIntent().getExtras() != null) {
			mFrndChatName = getIntent().getExtras().getString("frnd_chat_name");
		}

		addToolbar(false, true, mFrndChatName);
		showTopTitle(mFrndChatName);
		
		mChatSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.chat_swipe_resresh_layout);
		messagesListView = (StickyListHeadersListView)this.findViewById(R.id.list_chat_messages);

		messageEditText = (EditText) findViewById(R.id.edit_chat_message);

		if(getIntent().getExtras() != null) {
			mFrndChatID = getIntent().getExtras().getInt("frnd_chat_id");
			mFrndPhoto = getIntent().getExtras().getString("frnd_photo");
			mFrndID = getIntent().getExtras().getString("frnd_id");
			mShowProfile = getIntent().getExtras().getBoolean("show_profile");

			if(!StringUtil.isEmpty(mFrndPhoto)) {
				showUserImg(mFrndPhoto);
			}

			createChatRoom();
			
			mChatSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The adapter exists only after the first history page has arrived. Its
					// current size becomes the offset, so with 50 messages shown the next request
					// passes 50.
					if(chatAdapter != null) {
						getChatHistoryWithOffset(chatAdapter.getCount());
					}
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press after the dialog opens marks messages read without reloading
		// history, clears the dialog id and shows a toast. Only a second press, with the id now
		// empty, leaves the activity.
		if(StringUtil.isEmpty(mQbDialogID)) {
			super.onBackPressed();
		} else {
			markAllMessagesAsReadWithChatHistory(false);
			mQbDialogID = "";
			ToastUtils.showToastWithDuration(this, getString(R.string.chat_back_msg), Toast.LENGTH_SHORT);
		}
	}

	public void onSendChatClick(View view) {
		String messageText = messageEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(messageText)) {
			sendChatMessage(messageText, null);
		}
	}

	/**
	 * create chat of respective user
	 */
	private void createChatRoom() {
		// Nothing happens, not even the progress dialog, when this call chain returns null. When a
		// dialog is requested, the progress dialog stays up until getChatHistory finishes or
		// creation fails.
		if(QBChatService.c().j() != null) {
			showProgressDialog();
			mQBDialogSelectedUser = new QBDialog();
			mQBDialogSelectedUser.setName(mFrndChatName);
			mQBDialogSelectedUser.setType(QBDialogType.PRIVATE);
			ArrayList<Integer> occupantIdsList = new ArrayList<Integer>();
			occupantIdsList.add(mFrndChatID);

			// The user's own chat id comes from preferences with a default of "0".
			// Integer.parseInt throws NumberFormatException if the stored value is not numeric.
			String userChatID = PreferenceUtils.getString(this, "spf_user_data", "chat_id", "0");
			Log.d(TAG, "createChatRoom--chatid--->" + mFrndChatID +"---" + userChatID);
			occupantIdsList.add(Integer.parseInt(userChatID));
			mQBDialogSelectedUser.setOccupantsIds(occupantIdsList);
			QBChatService.c().j().a(mQBDialogSelectedUser, new QBEntityCallback<QBDialog>() {

				@Override
				public void onSuccess(QBDialog dialog, Bundle bundle) {
					// The dialog returned by the server replaces the local one so that it carries
					// a dialog id, which both the read marking and the history request use.
					mQBDialogSelectedUser = dialog;
					Log.d(TAG, "Dialog created" +dialog.toString() );
					mChatManager = new PrivateChatManagerImpl(ChatActivity.this, mFrndChatID);
					mQbDialogID = dialog.getDialogId();

					markAllMessagesAsReadWithChatHistory(true);
				}
				
				@Override
				public void onError(QBResponseException error) {
					Log.d(TAG, "createChatRoom---createDialog---Error while creating dialog", error);
					removeProgressDialog();
					showAlert(error.getMessage());
					// A reconnect is attempted only when checkSessionExpired reports true. The
					// application-wide chat manager is created on demand, and this activity is
					// passed in so that chatLoginSuccess can retry room creation.
					if(checkSessionExpired()) {
						if(((VenuIQApplication)getApplication()).mVenuIQChatManager == null) {
							((VenuIQApplication)getApplication()).mVenuIQChatManager = new VenuIQChatManager(getApplicationContext());
						}
							((VenuIQApplication)getApplication()).mVenuIQChatManager.connectChat(ChatActivity.this);
					}
				}
			});
		}
	}

	/**
	 * mark all previous chat messages as read
	 */
	public void markAllMessagesAsReadWithChatHistory(final boolean isLoadChatHistory) {
		// Success and failure are handled the same for history: a failed read update still loads
		// the history when asked, so the progress dialog is not left showing.
		QBChatService.markMessagesAsRead(mQbDialogID, null, new QBEntityCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid, Bundle bundle) {
				Log.d(TAG, "markAllMessagesAsRead -- onSuccess() " + isLoadChatHistory);
				if(isLoadChatHistory) {
					// get chat history with selected dialog
					getChatHistory();
				}
			}

			@Override
			public void onError(QBResponseException e) {
				Log.d(TAG, "markAllMessagesAsRead -- onError() " + isLoadChatHistory);
				e.printStackTrace();
				if(isLoadChatHistory) {
					// get chat history with selected dialog
					getChatHistory();
				}
			}
		});
	}

	/**
	 * getting chat history of selected dialog
	 */
	private void getChatHistory() {
		// Always requests the first page with offset 0. getChatHistoryWithOffset builds the same
		// request but passes its parameter instead.
		Log.d(TAG, "getChatHistory-->"+ mQBDialogSelectedUser.getName() +"=="+ mQBDialogSelectedUser.getType() +"=="+ mQBDialogSelectedUser.getDialogId() +"=="+ mQBDialogSelectedUser.getRoomJid());
		QBRequestGetBuilder chatRequestBuilder = new QBRequestGetBuilder();
		chatRequestBuilder.a( 0);
		chatRequestBuilder.b(50);
		chatRequestBuilder.a("date_sent");

		QBChatService.a(mQBDialogSelectedUser, chatRequestBuilder, new QBEntityCallback<ArrayList<QBChatMessage>>() {
			@Override
			public void onSuccess(final ArrayList<QBChatMessage> messages, Bundle args) { // messages are showing in reverse order
				Log.d(TAG, "getChatHistory-->success");
				Log.d(TAG, "Message=:>" + messages.toString());

				addChatMeessageToAdapter(messages);
				removeProgressDialog();
			}
			
			@Override
			public void onError(QBResponseException errors) {
				Log.d(TAG, "error while getting history=>", errors);
				removeProgressDialog();
			}
		});
	}

	/**
	 * get chat history with offset for pagination
	 * @param skipPagination offset for messages to be fetch from last message
	 */
	public void getChatHistoryWithOffset(int skipPagination) {
		// Without a dialog there is nothing to query, but the progress dialog and the refresh
		// spinner are still dismissed so the UI does not hang.
		if(mQBDialogSelectedUser != null) {
			Log.d(TAG, "getChatHistory-->"+ mQBDialogSelectedUser.getName() +"=="+ mQBDialogSelectedUser.getType() +"=="+ mQBDialogSelectedUser.getDialogId() +"=="+ mQBDialogSelectedUser.getRoomJid());
			QBRequestGetBuilder chatRequestBuilder = new QBRequestGetBuilder();
			chatRequestBuilder.a(skipPagination);
			chatRequestBuilder.b(50);
			chatRequestBuilder.a("date_sent");

			QBChatService.a(mQBDialogSelectedUser, chatRequestBuilder, new QBEntityCallback<ArrayList<QBChatMessage>>() {
				@Override
				public void onSuccess(final ArrayList<QBChatMessage> messages, Bundle args) { // messages are showing in reverse order
					Log.d(TAG, "getChatHistory-->success");
					Log.d(TAG, "Message=:>" + messages.toString());

					addChatMeessageToAdapter(messages);
					removeProgressDialog();
					// Every outcome stops the swipe spinner, unlike getChatHistory, which never
					// touches it.
					mChatSwipeRefreshLayout.setRefreshing(false);
				}
				
				@Override
				public void onError(QBResponseException errors) {
					Log.d(TAG, "error while getting history=>", errors);
					removeProgressDialog();
					mChatSwipeRefreshLayout.setRefreshing(false);
				}
			});
		} else {
			removeProgressDialog();
			mChatSwipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * set chat adapter with messages
	 * @param messages chat messages
	 */
	private void addChatMeessageToAdapter(ArrayList<QBChatMessage> messages) {
		// The list from the callback is reversed in place, so the adapter receives the messages in
		// the opposite order from the one the server returned.
		Collections.reverse(messages); // showing messages as previously

		// The first page builds the adapter and the list settings. Each later page goes to
		// addList, and the selection moves to the row whose index equals the page size, for
		// example row 50 after 50 messages.
		if(chatAdapter == null) {
			chatAdapter = new ChatAdapter(this, messages);
			chatAdapter.setPaginationHistoryListener(new PaginationHistoryListener() {
				@Override
				public void downloadMore() {
				}
			});

			chatAdapter.setOnItemInfoExpandedListener(new ChatAdapter.OnItemInfoExpandedListener() {

				@Override
				public void onItemInfoExpanded(final int position) {
					// The last row is selected directly on the UI thread, while other rows get a
					// smooth scroll.
					if (isLastItem(position)) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								messagesListView.setSelection(position);
							}
						});
					} else {
						messagesListView.smoothScrollToPosition(position);
					}
				}

				private boolean isLastItem(int position) {
					return position == chatAdapter.getCount() - 1;
				}
			});

			messagesListView.setAdapter(chatAdapter);
			messagesListView.setAreHeadersSticky(false);
			messagesListView.setDivider(null);
		} else {
			chatAdapter.addList(messages);

			messagesListView.setSelection(messages.size());
		}
	}

	/**
	 * send chat message
	 * @param messageText message text
	 * @param attachment attachment
	 */
	private void sendChatMessage(String messageText, QBAttachment attachment) {
		QBChatMessage chatMessage = new QBChatMessage();
		// An attachment replaces the body, so the text is ignored whenever an attachment is given.
		if (attachment != null) {
			chatMessage.addAttachment(attachment);
		} else {
			chatMessage.setBody(messageText);
		}
		// The send time is in seconds, for example 1700000000123 ms becomes 1700000000.
		chatMessage.setProperty(PROPERTY_SAVE_TO_HISTORY, "1");
		chatMessage.setDateSent(System.currentTimeMillis() / 1000);
		chatMessage.setMarkable(true);
		try {
			// Messages are sent only after the dialog has been created. Before that the typed text
			// stays in the box. If either exception is thrown, the message is not echoed and the
			// box is not cleared.
			if(mChatManager != null) {
				mChatManager.sendMessage(chatMessage);

				showMessage(chatMessage);

				messageEditText.setText("");
			}
		} catch (XMPPException e) {
			e.printStackTrace();
			Log.d(TAG, e.getMessage());
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
			Log.d(TAG, e.getMessage());
		}
	}

	/**
	 * show message in adapter when sending
	 */
	@Override
	public void showMessage(final QBChatMessage message) {
		// Posted to the UI thread because this listener method may be called off it. The echo is
		// dropped while no history page has created the adapter yet.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(chatAdapter != null) {
					chatAdapter.add(message);

					scrollMessageListDown();
				}
			}
		});
	}

	private void scrollMessageListDown() {
		messagesListView.setSelection(messagesListView.getCount() - 1);
	}

	/**
	 * used for checking chat session is expired or not.  
	 * @return true if the session is expired or could not be checked
	 */
	public boolean checkSessionExpired() {
		// Defaults to true, so any exception while reading the token expiration makes the caller
		// treat the session as expired and reconnect. Otherwise the result is
		// TimeUtils.isMoreThanTwoHour applied to the expiration date and the current time.
		boolean expired = true;
		try {
			Date expire = BaseService.getBaseService().getTokenExpirationDate();
			Date todayDt = new Date();
			Log.d(TAG, "expirationdate-->"+expire +"=="+todayDt+"=="+TimeUtils.isMoreThanTwoHour(expire, todayDt));
			expired = TimeUtils.isMoreThanTwoHour(expire, todayDt);
		} catch (BaseServiceException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return expired;
	}

	@Override
	public void chatLoginSuccess() {
		// Called after the reconnect started from the error branch of createChatRoom, and repeats
		// the whole dialog creation and history load.
		createChatRoom();
	}

	@Override
	public void chatLoginFailed() {
		
	}
}
