/*
 * Shows the user's meetings in three tabbed lists (received, sent and booked), each a RecyclerView
 * bound to a list owned by this activity, with the text_wed, text_thu and text_my_events views
 * acting as the tab buttons. onCreate wires the lists and adapters, constructs the presenter,
 * which hands itself back through setPresenter, and asks it for all meetings. The presenter
 * answers through updateAllMeetingsData, which refills the three lists in place and refreshes the
 * empty-state message. Cancelling any row goes through a yes/no dialog, then the presenter's
 * cancelMeeting, then updateCancelMeetingStatus, whose alert triggers a full reload. mBtnSelection
 * records the visible tab so that a reload updates the empty message for the list actually on
 * screen.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.MeetingsBookedAdapter;
import com.pelvarel.venueiq.adapters.MeetingsReceivedSentAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.meetings_list.MeetingListModel;
import com.pelvarel.venueiq.models.meetings_list.MeetingSendReceiveData;
import com.pelvarel.venueiq.models.my_meetings.MyMeetingData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.meetings.MeetingsContract;
import com.pelvarel.venueiq.presenters.meetings.MeetingsPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the contract view the presenter calls back into and as the single click listener
 * for the three tab views.
 */
public class MeetingsActivity extends VenuIQBaseActivity implements View.OnClickListener,
        MeetingsContract.View {
    /**
     * Called while MeetingsPresenter is being constructed in onCreate. The cast throws
     * ClassCastException for any other BasePresenter type. Every cancel and reload path goes
     * through mMeetingsPresenter, so it must be assigned before getAllMeetings is called.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        mMeetingsPresenter = (MeetingsPresenter) presenter;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetings);
        addToolbar(true, true, R.string.meetings);

        mLinearContainer = (LinearLayout) findViewById(R.id.container_layout);
        mTextWed = (TextView) findViewById(R.id.text_wed);
        mTextThurs = (TextView) findViewById(R.id.text_thu);
        mTextMyEvents = (TextView) findViewById(R.id.text_my_events);
        ((GradientDrawable) mTextWed.getBackground()).setColor(Color.
                parseColor(VenuIQApplication.mControlBGColor));
        // Gives the received tab the selected look: its shape background is filled with the
        // control colour and its text uses the background colour, while the other two tabs get
        // control-colour text. This matches what selectWed applies, but it does not touch the
        // visibility of the lists. Color.parseColor throws IllegalArgumentException if either
        // stored colour string cannot be parsed.
        mTextWed.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextThurs.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        mTextMyEvents.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));

        // One message view serves all three tabs. Its text is swapped to getAppMessage(0), (1) or
        // (2) to match the tab being shown.
        mTextNoMeetingsFound = (TextView) findViewById(R.id.text_no_meetings);

        /*
         * Received List
         */
        mRecyclerViewReceived = (RecyclerView) findViewById(R.id.recycler_view_received);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewReceived.setLayoutManager(layoutManager);
        mRecyclerViewReceived.setItemAnimator(new DefaultItemAnimator());
        // The received adapter receives the same list object that updateAllMeetingsData later
        // clears and refills, plus the isCancelBackendMeeting() result and a trailing true. The
        // sent adapter is built the same way but with false.
        meetingsReceivedAdapter =
                new MeetingsReceivedSentAdapter(this, mListMeetingReceiveData, isCancelBackendMeeting(),
                        new MeetingsReceivedSentAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(MeetingSendReceiveData item, int position) {
                                // Only received rows open the detail screen; taps on sent and
                                // booked rows do nothing.
                                Intent meetingDetailIntent = new Intent(MeetingsActivity.this, MeetingDetailActivity.class);
                                meetingDetailIntent.putExtra("meeting_data", item);
                                // Request code 117 is checked in onActivityResult, where result
                                // codes 118, 119 or 121 trigger a reload of all meetings.
                                startActivityForResult(meetingDetailIntent, 117);
                            }

                            @Override
                            public void onDeleteClick(MeetingSendReceiveData item, int position) {
                                // The anonymous listener captures the tapped item and reads its
                                // meeting id only if the user confirms. Any other button just
                                // logs.
                                VenuIQUtil.showYesNoDialog(MeetingsActivity.this, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                Log.d(TAG, "onCancel --> ");
                                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                                    // The outcome does not come back here; the presenter
                                                    // reports it through updateCancelMeetingStatus.
                                                    mMeetingsPresenter.cancelMeeting(item.getMeetingId());
                                                }
                                            }
                                        }
                                        , getString(R.string.meeting_cancel_msg));
                            }
                        }, true);
        mRecyclerViewReceived.setAdapter(meetingsReceivedAdapter);
        /*
         * Send List
         */
        mRecyclerViewSend = (RecyclerView) findViewById(R.id.recycler_view_send);
        LinearLayoutManager layoutManagerSend = new LinearLayoutManager(this);
        mRecyclerViewSend.setLayoutManager(layoutManagerSend);
        mRecyclerViewSend.setItemAnimator(new DefaultItemAnimator());
        // Mirrors the received adapter except for the trailing false and an empty row-tap handler.
        meetingsSentAdapter = new MeetingsReceivedSentAdapter(this, mListMeetingSendData,
                isCancelBackendMeeting(), new MeetingsReceivedSentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MeetingSendReceiveData item, int position) {
            }

            @Override
            public void onDeleteClick(MeetingSendReceiveData item, int position) {
                VenuIQUtil.showYesNoDialog(MeetingsActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Log.d(TAG, "onCancel --> ");
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    mMeetingsPresenter.cancelMeeting(item.getMeetingId());
                                }
                            }
                        }
                        , getString(R.string.meeting_cancel_msg));
            }
        }, false);
        mRecyclerViewSend.setAdapter(meetingsSentAdapter);
        /*
         * Booked List
         */
        mRecyclerViewBooked = (RecyclerView) findViewById(R.id.recycler_view_booked);
        LinearLayoutManager layoutManagerBooked = new LinearLayoutManager(this);
        mRecyclerViewBooked.setLayoutManager(layoutManagerBooked);
        mRecyclerViewBooked.setItemAnimator(new DefaultItemAnimator());
        // The booked adapter takes no context and no trailing flag and holds MyMeetingData items,
        // but cancelling uses the same confirm-then-cancelMeeting flow.
        meetingsBookedAdapter = new MeetingsBookedAdapter(mListMeetingBookedData, isCancelBackendMeeting(),
                new MeetingsBookedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyMeetingData item, int position) {
            }

            @Override
            public void onDeleteClick(MyMeetingData item, int position) {
                VenuIQUtil.showYesNoDialog(MeetingsActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Log.d(TAG, "onCancel --> ");
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    mMeetingsPresenter.cancelMeeting(item.getMeetingId());
                                }
                            }
                        }
                        , getString(R.string.meeting_cancel_msg));
            }
        });
        mRecyclerViewBooked.setAdapter(meetingsBookedAdapter);

        // All three tabs share onClick, which switches on the view id.
        mTextWed.setOnClickListener(this);
        mTextThurs.setOnClickListener(this);
        mTextMyEvents.setOnClickListener(this);

        // The presenter registers itself through setPresenter
        new MeetingsPresenter(this,  this);
        // Must run after the presenter constructor, because only then has setPresenter assigned
        // mMeetingsPresenter.
        mMeetingsPresenter.getAllMeetings();
        // This may switch straight to the booked tab. Until the data arrives, the booked list is
        // empty, so getAppMessage(2) shows. When updateAllMeetingsData then runs with booked
        // entries, showEmptyDataMessage hides the message again, since mBtnSelection is 3.
        checkSentReceivedVisibility();
    }

    /**
     * Decides which tabs exist from two inputs: isSentReceivedVisible() and the can_create_meeting
     * value stored under spf_user_data. The container's weight sum drops from 3 to 2 to 1 as tabs
     * are removed.
     */
    private void checkSentReceivedVisibility() {
        if(isSentReceivedVisible() == 1) {
            int canCreateMeeting = PreferenceUtils.getInt(MeetingsActivity.this, "spf_user_data", "can_create_meeting", 1);
            // With the flag at 1, both the received and sent tabs are shown. Otherwise only the
            // sent tab is hidden, and the received tab keeps whatever visibility it already has.
            if (canCreateMeeting == 1) {
                mLinearContainer.setWeightSum(3);
                mTextWed.setVisibility(View.VISIBLE);
                mTextThurs.setVisibility(View.VISIBLE);
            } else {
                mLinearContainer.setWeightSum(2);
                mTextThurs.setVisibility(View.GONE);
            }
        } else {
            mLinearContainer.setWeightSum(1);
            mTextWed.setVisibility(View.GONE);
            mTextThurs.setVisibility(View.GONE);
            // With received and sent both hidden, the booked tab is the only one left, so it is
            // selected. That shows the booked list and sets mBtnSelection to 3, which later
            // reloads rely on.
            selectMyEvents();
        }
    }

    /**
     * The presenter calls this with a fresh response. All three lists are replaced, not merged,
     * and the empty message is then recomputed for the current tab.
     */
    @Override
    public void updateAllMeetingsData(MeetingListModel meetingListModel) {
        mMeetingListModel = meetingListModel;

        // Clearing first means a repeated reload, for example after a cancel, replaces the old
        // rows instead of appending duplicates. If the response, its data or any of the three
        // lists is null, the chained getters or addAll throw NullPointerException.
        mListMeetingReceiveData.clear();
        mListMeetingReceiveData.addAll(mMeetingListModel.getResponse().getData().getReceived());
        // The received and sent adapters get onDataChanged before notifyDataSetChanged; the booked
        // adapter only gets the notify call.
        meetingsReceivedAdapter.onDataChanged();
        meetingsReceivedAdapter.notifyDataSetChanged();

        mListMeetingSendData.clear();
        mListMeetingSendData.addAll(mMeetingListModel.getResponse().getData().getSend());
        meetingsSentAdapter.onDataChanged();
        meetingsSentAdapter.notifyDataSetChanged();

        mListMeetingBookedData.clear();
        mListMeetingBookedData.addAll(mMeetingListModel.getResponse().getData().getBooked());
        meetingsBookedAdapter.notifyDataSetChanged();

        // Uses mBtnSelection rather than the list visibility, so only the message for the tab
        // currently shown is updated.
        showEmptyDataMessage();
    }

    /**
     * Shows the message returned for the cancel. The lists are reloaded only from the alert's
     * button listener, so they still show the cancelled meeting until the user presses the button.
     */
    @Override
    public void updateCancelMeetingStatus(String message) {
        VenuIQUtil.showAlertMsg(MeetingsActivity.this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mMeetingsPresenter.getAllMeetings();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results such as a plain back press that return none of 118, 119
        // or 121, leave the lists as they are.
        if ((117 == requestCode) &&
                (resultCode == 118 || resultCode == 119 ||
                        resultCode == 121)) {
            mMeetingsPresenter.getAllMeetings();
        }
    }

    /**
     * Maps each tab to its pieces: text_wed to the received list and message 0, text_thu to the
     * sent list and message 1, text_my_events to the booked list and message 2. The lines after
     * each select call set the same mBtnSelection value and message state that the select method
     * has just set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_wed:
                selectWed();
                mBtnSelection = 1;
                if (mListMeetingReceiveData.isEmpty()) {
                    mTextNoMeetingsFound.setVisibility(View.VISIBLE);
                    mTextNoMeetingsFound.setText(getAppMessage(0));
                } else {
                    mTextNoMeetingsFound.setVisibility(View.GONE);
                }
                break;

            case R.id.text_thu:
                selectThurs();
                mBtnSelection = 2;
                if (mListMeetingSendData.isEmpty()) {
                    mTextNoMeetingsFound.setVisibility(View.VISIBLE);
                    mTextNoMeetingsFound.setText(getAppMessage(1));
                } else {
                    mTextNoMeetingsFound.setVisibility(View.GONE);
                }
                break;

            case R.id.text_my_events:
                selectMyEvents();
                mBtnSelection = 3;
                if (mListMeetingBookedData.isEmpty()) {
                    mTextNoMeetingsFound.setVisibility(View.VISIBLE);
                    mTextNoMeetingsFound.setText(getAppMessage(2));
                } else {
                    mTextNoMeetingsFound.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Applies the same empty-list rule as onClick without changing tabs. If mBtnSelection is
     * outside 1 to 3, the message view is left as it was.
     */
    private void showEmptyDataMessage() {
        if (mBtnSelection == 1) {
            if (mListMeetingReceiveData.isEmpty()) {
                mTextNoMeetingsFound.setVisibility(View.VISIBLE);
                mTextNoMeetingsFound.setText(getAppMessage(0));
            } else {
                mTextNoMeetingsFound.setVisibility(View.GONE);
            }
        } else if (mBtnSelection == 2) {
            if (mListMeetingSendData.isEmpty()) {
                mTextNoMeetingsFound.setVisibility(View.VISIBLE);
                mTextNoMeetingsFound.setText(getAppMessage(1));
            } else {
                mTextNoMeetingsFound.setVisibility(View.GONE);
            }
        } else if (mBtnSelection == 3) {
            if (mListMeetingBookedData.isEmpty()) {
                mTextNoMeetingsFound.setVisibility(View.VISIBLE);
                mTextNoMeetingsFound.setText(getAppMessage(2));
            } else {
                mTextNoMeetingsFound.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restyles all three tabs so the received tab looks selected, shows only the received list,
     * and sets mBtnSelection to 1. selectThurs and selectMyEvents follow the same sequence for the
     * other tabs.
     */
    private void selectWed() {
        int wedPaddingLeft = 0;
        int wedPaddingTop = 0;
        int wedPaddingRight = 0;
        int wedPaddingBottom = 0;
        int thursPaddingLeft = 0;
        int thursPaddingTop = 0;
        int thursPaddingRight = 0;
        int thursPaddingBottom = 0;
        int myEventPaddingLeft = 0;
        int myEventPaddingTop = 0;
        int myEventPaddingRight = 0;
        int myEventPaddingBottom = 0;
        // Below Lollipop the current padding of every tab is captured before the backgrounds are
        // swapped, because setting a new background can replace a view's padding with the
        // drawable's own. On Lollipop and later the zero defaults are never applied, since the
        // restore step is skipped too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mTextWed != null) {
                wedPaddingLeft = mTextWed.getPaddingLeft();
                wedPaddingTop = mTextWed.getPaddingTop();
                wedPaddingRight = mTextWed.getPaddingRight();
                wedPaddingBottom = mTextWed.getPaddingBottom();
            }
            if (mTextThurs != null) {
                thursPaddingLeft = mTextThurs.getPaddingLeft();
                thursPaddingTop = mTextThurs.getPaddingTop();
                thursPaddingRight = mTextThurs.getPaddingRight();
                thursPaddingBottom = mTextThurs.getPaddingBottom();
            }
            if (mTextMyEvents != null) {
                myEventPaddingLeft = mTextMyEvents.getPaddingLeft();
                myEventPaddingTop = mTextMyEvents.getPaddingTop();
                myEventPaddingRight = mTextMyEvents.getPaddingRight();
                myEventPaddingBottom = mTextMyEvents.getPaddingBottom();
            }
        }

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable with
        // the same drawables.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // A fresh selected drawable is loaded, then tinted through a GradientDrawable cast.
            // The cast requires bg_tab_selected to inflate as a shape drawable, or
            // ClassCastException follows. Unselected tabs keep their drawable's own colour.
            mTextWed.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextWed.getBackground()).
                    setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextThurs.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
            mTextMyEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        } else {
            mTextWed.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextWed.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextThurs.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
            mTextMyEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Restore the padding saved before the background was replaced
            mTextWed.setPadding(wedPaddingLeft, wedPaddingTop, wedPaddingRight, wedPaddingBottom);
            mTextThurs.setPadding(thursPaddingLeft,thursPaddingTop, thursPaddingRight, thursPaddingBottom);
            mTextMyEvents.setPadding(myEventPaddingLeft,myEventPaddingTop,myEventPaddingRight, myEventPaddingBottom);
        }
        // The text colours invert the fill: the selected tab's text uses the background colour
        // over the control-coloured fill, and the other two tabs use the control colour.
        mTextWed.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextThurs.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        mTextMyEvents.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        // Exactly one of the three lists is visible after any select call.
        mRecyclerViewReceived.setVisibility(View.VISIBLE);
        mRecyclerViewSend.setVisibility(View.GONE);
        mRecyclerViewBooked.setVisibility(View.GONE);
        mBtnSelection = 1;
        // The empty message always follows the list just made visible, so switching tabs never
        // leaves another tab's message showing.
        if (mListMeetingReceiveData.isEmpty()) {
            mTextNoMeetingsFound.setVisibility(View.VISIBLE);
            mTextNoMeetingsFound.setText(getAppMessage(0));
        } else {
            mTextNoMeetingsFound.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as selectWed for the sent tab, except that the padding is read without null
     * checks on the three views.
     */
    private void selectThurs() {
        int wedPaddingLeft = 0;
        int wedPaddingTop = 0;
        int wedPaddingRight = 0;
        int wedPaddingBottom = 0;
        int thursPaddingLeft = 0;
        int thursPaddingTop = 0;
        int thursPaddingRight = 0;
        int thursPaddingBottom = 0;
        int myEventPaddingLeft = 0;
        int myEventPaddingTop = 0;
        int myEventPaddingRight = 0;
        int myEventPaddingBottom = 0;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            wedPaddingLeft = mTextWed.getPaddingLeft();
            wedPaddingTop = mTextWed.getPaddingTop();
            wedPaddingRight = mTextWed.getPaddingRight();
            wedPaddingBottom = mTextWed.getPaddingBottom();
            thursPaddingLeft = mTextThurs.getPaddingLeft();
            thursPaddingTop = mTextThurs.getPaddingTop();
            thursPaddingRight = mTextThurs.getPaddingRight();
            thursPaddingBottom = mTextThurs.getPaddingBottom();
            myEventPaddingLeft = mTextMyEvents.getPaddingLeft();
            myEventPaddingTop = mTextMyEvents.getPaddingTop();
            myEventPaddingRight = mTextMyEvents.getPaddingRight();
            myEventPaddingBottom = mTextMyEvents.getPaddingBottom();
        }

        // The sent tab gets the tinted selected drawable, and the received and booked tabs get the
        // plain unselected one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mTextThurs.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextThurs.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextWed.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
            mTextMyEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        } else {
            mTextThurs.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextThurs.getBackground()).
                    setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextWed.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
            mTextMyEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Restore the padding saved before the background was replaced
            mTextWed.setPadding(wedPaddingLeft, wedPaddingTop, wedPaddingRight, wedPaddingBottom);
            mTextThurs.setPadding(thursPaddingLeft,thursPaddingTop, thursPaddingRight, thursPaddingBottom);
            mTextMyEvents.setPadding(myEventPaddingLeft,myEventPaddingTop,myEventPaddingRight, myEventPaddingBottom);
        }
        mTextThurs.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextWed.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        mTextMyEvents.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        // Only the sent list stays visible, and mBtnSelection 2 makes later reloads check the sent
        // list for the empty message.
        mRecyclerViewReceived.setVisibility(View.GONE);
        mRecyclerViewSend.setVisibility(View.VISIBLE);
        mRecyclerViewBooked.setVisibility(View.GONE);
        mBtnSelection = 2;
        if (mListMeetingSendData.isEmpty()) {
            mTextNoMeetingsFound.setVisibility(View.VISIBLE);
            mTextNoMeetingsFound.setText(getAppMessage(1));
        } else {
            mTextNoMeetingsFound.setVisibility(View.GONE);
        }
    }

    /**
     * Besides tab clicks, this also runs from checkSentReceivedVisibility when the received and
     * sent tabs are hidden. In that case the hidden tabs still have their backgrounds and text
     * colours replaced.
     */
    private void selectMyEvents() {
        int wedPaddingLeft = 0;
        int wedPaddingTop = 0;
        int wedPaddingRight = 0;
        int wedPaddingBottom = 0;
        int thursPaddingLeft = 0;
        int thursPaddingTop = 0;
        int thursPaddingRight = 0;
        int thursPaddingBottom = 0;
        int myEventPaddingLeft = 0;
        int myEventPaddingTop = 0;
        int myEventPaddingRight = 0;
        int myEventPaddingBottom = 0;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mTextWed != null) {
                wedPaddingLeft = mTextWed.getPaddingLeft();
                wedPaddingTop = mTextWed.getPaddingTop();
                wedPaddingRight = mTextWed.getPaddingRight();
                wedPaddingBottom = mTextWed.getPaddingBottom();
            }
            if (mTextThurs != null) {
                thursPaddingLeft = mTextThurs.getPaddingLeft();
                thursPaddingTop = mTextThurs.getPaddingTop();
                thursPaddingRight = mTextThurs.getPaddingRight();
                thursPaddingBottom = mTextThurs.getPaddingBottom();
            }
            if (mTextMyEvents != null) {
                myEventPaddingLeft = mTextMyEvents.getPaddingLeft();
                myEventPaddingTop = mTextMyEvents.getPaddingTop();
                myEventPaddingRight = mTextMyEvents.getPaddingRight();
                myEventPaddingBottom = mTextMyEvents.getPaddingBottom();
            }
        }

        // The booked tab gets the tinted selected drawable, and the other two get the unselected
        // one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mTextMyEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextMyEvents.getBackground())
                    .setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextWed.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
            mTextThurs.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        } else {
            mTextMyEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextMyEvents.getBackground()).
                    setColor(Color.parseColor(VenuIQApplication.
                            mControlBGColor));
            mTextWed.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
            mTextThurs.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Restore the padding saved before the background was replaced
            mTextWed.setPadding(wedPaddingLeft, wedPaddingTop, wedPaddingRight, wedPaddingBottom);
            mTextThurs.setPadding(thursPaddingLeft, thursPaddingTop, thursPaddingRight, thursPaddingBottom);
            mTextMyEvents.setPadding(myEventPaddingLeft, myEventPaddingTop, myEventPaddingRight, myEventPaddingBottom);
        }
        mTextMyEvents.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextWed.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        mTextThurs.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        // Only the booked list stays visible, and mBtnSelection 3 ties later empty-message checks
        // to the booked list.
        mRecyclerViewReceived.setVisibility(View.GONE);
        mRecyclerViewSend.setVisibility(View.GONE);
        mRecyclerViewBooked.setVisibility(View.VISIBLE);
        mBtnSelection = 3;
        if (mListMeetingBookedData.isEmpty()) {
            mTextNoMeetingsFound.setVisibility(View.VISIBLE);
            mTextNoMeetingsFound.setText(getAppMessage(2));
        } else {
            mTextNoMeetingsFound.setVisibility(View.GONE);
        }
    }

    /**
     * Log tag taken from the runtime class name, used by the cancel dialogs.
     */
    private String TAG = getClass().getSimpleName();
    private LinearLayout mLinearContainer;
    /**
     * The three tab views and the shared empty message are package-private, unlike the other
     * views.
     */
    TextView mTextWed;
    TextView mTextThurs;
    TextView mTextMyEvents;
    TextView mTextNoMeetingsFound;
    private RecyclerView mRecyclerViewReceived;
    private RecyclerView mRecyclerViewSend;
    private RecyclerView mRecyclerViewBooked;
    /**
     * The received and sent lists share one adapter class and differ only by the list and the
     * trailing flag passed at construction.
     */
    private MeetingsReceivedSentAdapter meetingsReceivedAdapter;
    private MeetingsReceivedSentAdapter meetingsSentAdapter;
    private MeetingsBookedAdapter meetingsBookedAdapter;

    /**
     * Assigned only through setPresenter, and null until the presenter constructor in onCreate has
     * run.
     */
    private MeetingsPresenter mMeetingsPresenter;
    /**
     * Holds the most recent response passed to updateAllMeetingsData; the lists below are filled
     * from it.
     */
    MeetingListModel mMeetingListModel;
    /**
     * Created at field initialisation so the adapters get non-null lists in onCreate. They stay
     * empty until the first response, so every tab shows its empty message until then.
     */
    private List<MeetingSendReceiveData> mListMeetingReceiveData = new ArrayList<>();
    private List<MeetingSendReceiveData> mListMeetingSendData = new ArrayList<>();
    private List<MyMeetingData> mListMeetingBookedData = new ArrayList<>();

    /*
    1 : Received Meetings
    2 : Send Meetings
    3 : Booked Meetings
     */
    private int mBtnSelection = 1;
}
