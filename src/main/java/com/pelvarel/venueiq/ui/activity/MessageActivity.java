/*
 * Lists the user's QuickBlox chat dialogs and opens ChatActivity for the one tapped.
 * loadDialogsFromQb drives the screen: it fetches the dialogs and renders them at once, then looks
 * up each dialog's opponent user and renders again with the photo and room id filled in.
 * updateDialogsAdapter handles both renders; it also stores the total unread count in preferences
 * and hides the progress dialog. When there is no current user, or a dialog fetch fails and
 * checkSessionExpired returns true, the shared chat manager connects, and chatLoginSuccess
 * restarts the load.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.DialogsAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.ui.utils.TimeUtils;
import com.pelvarel.venueiq.ui.utils.chat.VenuIQChatManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.BaseService;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageActivity extends VenuIQBaseActivity implements VenuIQChatManager.ChatLoginListener {

    String TAG = MessageActivity.class.getSimpleName();
    private RecyclerView mRecyclerMessage;
    private TextView      mTextNoDialogsFound;
    private DialogsAdapter dialogsAdapter;
    ListView mDialogsListView;
    /**
     * Starts empty and is handed to the adapter in onCreate; later results reach the adapter
     * through updateList rather than through this field.
     */
    List<QBDialog> mListDialogs = new ArrayList<>();
    /**
     * Defaults to true when the activity starts without extras; it is forwarded unchanged to
     * ChatActivity on each tap.
     */
    boolean mShowProfile = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        addToolbar(true, true, R.string.ma_title);
        mTextNoDialogsFound = (TextView) findViewById(R.id.text_no_dialogs);

        // Bundle.getBoolean returns false for a missing key, so extras without show_profile turn
        // the flag off rather than keep the default true.
        if (getIntent().getExtras() != null) {
            mShowProfile = getIntent().getExtras().getBoolean("show_profile");
        }
        mDialogsListView = (ListView) findViewById( R.id.list_dialogs_chats );

        dialogsAdapter = new DialogsAdapter( this, mListDialogs );
        mDialogsListView.setAdapter( dialogsAdapter );



        // The adapter must be attached before the first load, because updateDialogsAdapter pushes
        // results straight into it.
        loadDialogsFromQb();

        mDialogsListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                QBDialog selectedDialog = dialogsAdapter.getItem( position );
                // Marking as read does not block: the chat opens at once without waiting, and a
                // failure is only logged.
                QBChatService.markMessagesAsRead(selectedDialog.getDialogId(), null, new QBEntityCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, Bundle bundle) {
                        Log.d(TAG, "markMessagesAsRead--onSuccess-->");
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        e.printStackTrace();
                        Log.d(TAG, "markMessagesAsRead--onError-->" + e.getMessage());
                    }
                });
                Intent intentFrnd = new Intent( MessageActivity.this, ChatActivity.class );
                // The opponent id is -1 when the dialog has no occupant other than the current
                // user, and ChatActivity receives that value as is.
                intentFrnd.putExtra("frnd_chat_id", getOpponentIDForPrivateDialog(selectedDialog));
                intentFrnd.putExtra("frnd_chat_name", selectedDialog.getName());
                intentFrnd.putExtra("frnd_photo", selectedDialog.getPhoto());
                // This is the opponent's external id that loadDialogsFromQb copies in; if the tap
                // comes before that second pass finishes, the dialog's own value is sent.
                intentFrnd.putExtra("frnd_id", selectedDialog.getRoomJid());
                intentFrnd.putExtra("show_profile", mShowProfile);
                startActivity(intentFrnd);
            }
        } );



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the user comes back to this screen, for example from ChatActivity, so
        // the list and the stored unread total are fetched again after messages were read there.
        loadDialogsFromQb();
    }

    // Returns the first occupant that is not the current user, or -1 if there is none
    public Integer getOpponentIDForPrivateDialog(QBDialog dialog) {
        Integer opponentID = -1;

        // Assumes a current user is set. Example: occupants [12, 7] with current user 7 give 12,
        // and occupants [7] give -1. equals compares the boxed values, so which Integer objects
        // are involved does not matter.
        int currentUserID = ((VenuIQApplication) getApplication()).getCurrentUser().getId();
        for (Integer userID : dialog.getOccupants()) {
            if (!userID.equals(currentUserID)) {
                opponentID = userID;
                break;
            }
        }
        return opponentID;
    }


    private void loadDialogsFromQb() {
        // Without a current user no request is made; the else branch connects the chat instead,
        // passing this activity, whose chatLoginSuccess calls back into this method.
        if (((VenuIQApplication) getApplication()).getCurrentUser() != null) {
            // runOnUiThread lets this method be entered from a callback thread as well as from
            // onCreate; it runs inline when already on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });

            QBRequestGetBuilder requestBuilder = new QBRequestGetBuilder();
            requestBuilder.b(100);

            QBChatService.getChatDialogs((QBDialogType) null, requestBuilder, new QBEntityCallback<ArrayList<QBDialog>>() {
                @Override
                public void onSuccess(ArrayList<QBDialog> qbDialogs, Bundle bundle) {

                    // Holds one entry per dialog, in dialog order; dialogs with no opponent add
                    // -1, and two dialogs with the same opponent add that id twice.
                    ArrayList<Integer> usersIds = new ArrayList<Integer>();
                    for (QBDialog qbDialog : qbDialogs) {
                        usersIds.add(getOpponentIDForPrivateDialog(qbDialog));
                    }
                    QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder();
                    requestBuilder.a(100);
                    QBUsers.getUsersByIDs(usersIds, requestBuilder, new QBEntityCallback<ArrayList<QBUser>>() {
                        @Override
                        public void onSuccess(ArrayList<QBUser> qbUsers, Bundle bundle) {
                            ArrayList<QBDialog> qbDialogsListCopy = new ArrayList<QBDialog>();
                            // The copy is a new list holding the same dialog objects, so setting
                            // the photo and room id below also changes the objects already passed
                            // to the adapter by the first render.
                            qbDialogsListCopy.addAll(qbDialogs);
                            // Fill each dialog's photo and room id from its opponent's user data
                            for (QBUser qbUser : qbUsers) {
                                for (QBDialog qbDialog : qbDialogsListCopy) {
                                    // compareTo == 0 compares by value; every dialog whose
                                    // opponent matches this user is updated, so one user can fill
                                    // several dialogs. Dialogs whose opponent is not in the result
                                    // keep their existing photo and room id.
                                    if (getOpponentIDForPrivateDialog(qbDialog).compareTo(qbUser.getId()) == 0) {
                                        qbDialog.setPhoto(qbUser.getWebsite());
                                        qbDialog.setRoomJid(qbUser.getExternalId());
                                    }
                                }
                            }
                            // Second render, now with opponent details; the unread total is
                            // computed and stored again here.
                            updateDialogsAdapter(qbDialogsListCopy);
                        }

                        @Override
                        public void onError(QBResponseException e) {
                            Log.d(TAG, "onError getUsersByIDs-->" + e.getMessage());
                            // On failure the first render from the dialog fetch stays on screen
                            // without opponent photos.
                            removeProgressDialog();
                        }
                    });

                    // First render with the raw dialogs; it runs right after the user lookup is
                    // queued, without waiting for that lookup.
                    updateDialogsAdapter(qbDialogs);
                }

                @Override
                public void onError(QBResponseException e) {
                    e.printStackTrace();
                    Log.d(TAG, "onError-->" + e.getMessage());
                    removeProgressDialog();
                    // Connects again only when checkSessionExpired returns true; other failures
                    // remove the progress dialog and leave the list as it was.
                    if (checkSessionExpired()) {
                        // The chat manager is kept on the application object and is created here
                        // only if it does not exist yet; otherwise the existing one is reused.
                        if (((VenuIQApplication) getApplication()).mVenuIQChatManager == null) {
                            ((VenuIQApplication) getApplication()).mVenuIQChatManager = new VenuIQChatManager(getApplicationContext());
                        }
                        ((VenuIQApplication) getApplication()).mVenuIQChatManager.connectChat(MessageActivity.this);

                    }
                }
            });
        } else {
            if (((VenuIQApplication) getApplication()).mVenuIQChatManager == null) {
                ((VenuIQApplication) getApplication()).mVenuIQChatManager = new VenuIQChatManager(getApplicationContext());
            }
            ((VenuIQApplication) getApplication()).mVenuIQChatManager.connectChat(MessageActivity.this);
        }

    }

    private void updateDialogsAdapter(ArrayList<QBDialog> qbDialogs) {
        // Example: dialogs with unread counts 2, 0 and 5 store 7; an empty list stores 0.
        int totalUnreadChatCount = 0;
        for ( QBDialog dialog : qbDialogs) {
            totalUnreadChatCount += dialog.getUnreadMessageCount();
        }
        Log.d(TAG, "updateDialogsAdapter -- totalUnreadChatCount --> "+totalUnreadChatCount);
        PreferenceUtils.put(this, "spf_chat_count_data", "chat_count", totalUnreadChatCount);
        updateChatCount();

        dialogsAdapter.updateList( qbDialogs );
        removeProgressDialog();
        // An empty result is still passed to the adapter, and the no-dialogs text from
        // getAppMessage(4) is shown.
        if (qbDialogs.isEmpty()) {
            mTextNoDialogsFound.setVisibility(View.VISIBLE);
            mTextNoDialogsFound.setText(getAppMessage(4));
        } else {
            mTextNoDialogsFound.setVisibility(View.GONE);
        }
    }

    public boolean checkSessionExpired() {
        // Starts true, so an exception while reading the token date leaves the result true and the
        // caller connects the chat; otherwise the result comes from TimeUtils.isMoreThanTwoHour on
        // the expiry date and the current time.
        boolean isMoreThanThreeDays = true;

        try {
            Date expirationdate = BaseService.getBaseService().getTokenExpirationDate();
            Date today = new Date();
            Log.d(TAG, "expirationdate-->" + expirationdate + "==" + today + "==" + TimeUtils.isMoreThanTwoHour(expirationdate, today));

            isMoreThanThreeDays = TimeUtils.isMoreThanTwoHour(expirationdate, today);
        } catch (BaseServiceException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMoreThanThreeDays;
    }

    @Override
    public void chatLoginSuccess() {
        // Runs after connectChat logs in and restarts the dialog load from the top, including the
        // current-user check.
        loadDialogsFromQb();
    }

    @Override
    public void chatLoginFailed() {

    }
}
