/*
 * Shows one speaker's profile with two tabs, About and Events, and opens a session's detail screen
 * from the Events list. onCreate reads the speaker id, name and a from_program flag from the
 * launching intent, wires the views and the program adapter around mListPrograms, then asks the
 * presenter for data. The presenter calls back updateSpeakerDetailData, which fills the profile
 * views, appends the speaker's sessions with formatted times and dates, and refreshes the adapter.
 * onClick switches tabs by restyling both labels through selectAbout or selectEvents and showing
 * either the description or the session list.
 */
package com.pelvarel.venueiq.ui.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.ProgramAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.program_list.ProgramListData;
import com.pelvarel.venueiq.models.speaker_details.SpeakerDetailModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.speaker_detail.SpeakerDetailContract;
import com.pelvarel.venueiq.presenters.speaker_detail.SpeakerDetailPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpeakerDetailActivity extends VenuIQBaseActivity implements View.OnClickListener, SpeakerDetailContract.View {

    String TAG = "SpeakerDetailActivity";
    /**
     * True when the launching intent carried from_program as true; the session click handler then
     * only logs instead of opening a program detail screen.
     */
    boolean isComingFromProgram;
    /**
     * Speaker id from the speaker_id extra, 0 when the extra is absent; it is the only key sent to
     * the presenter.
     */
    int mSpeakerID;
    String mSpeakerName;
    TextView mTextAbout, mTextEvents, mTextSpeakerPost, mTextSpeakerCompany, mTextDesc;
    ImageView mImgSpeaker;
    private SpeakerDetailPresenter mSpeakerDetailPresenter;
    private ProgramAdapter mProgramAdapter;
    /**
     * This same list instance is handed to ProgramAdapter, so filling it in
     * updateSpeakerDetailData and then notifying the adapter is how sessions reach the screen.
     */
    List<ProgramListData> mListPrograms = new ArrayList<>();
    SpeakerDetailModel mSpeakerDetailModel;
    private RecyclerView mRecyclerViewProgram;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast needs the presenter passed in to be a SpeakerDetailPresenter; any other
        // BasePresenter throws ClassCastException.
        mSpeakerDetailPresenter = (SpeakerDetailPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_detail);

        // Missing extras fall back to false for from_program, 0 for speaker_id and null for
        // speaker_name.
        if (null != getIntent()) {
            isComingFromProgram = getIntent().getExtras().getBoolean("from_program", false);
            mSpeakerID = getIntent().getIntExtra("speaker_id", 0);
            mSpeakerName = getIntent().getStringExtra("speaker_name");
        }


        // The name from the intent becomes the toolbar title before any speaker data has loaded.
        addToolbar(true, true, mSpeakerName);

        mTextAbout = (TextView) findViewById(R.id.text_about);
        mTextEvents = (TextView) findViewById(R.id.text_events);
        mTextSpeakerPost = (TextView) findViewById(R.id.text_speaker_post);
        mTextSpeakerCompany = (TextView) findViewById(R.id.text_speaker_company);
        mTextDesc = (TextView) findViewById(R.id.text_speaker_desc);
        mImgSpeaker = (ImageView) findViewById(R.id.img_speaker);
        ((GradientDrawable) mTextAbout.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        // About starts as the selected tab: its background was just tinted with the control color
        // and its text takes the background color, while Events text takes the control color, the
        // same styling selectAbout applies.
        mTextAbout.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextEvents.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        mTextAbout.setOnClickListener(this);
        mTextEvents.setOnClickListener(this);

        mRecyclerViewProgram = (RecyclerView) findViewById(R.id.recycler_view_program);
        RecyclerView.LayoutManager mLayoutManagerProgram = new LinearLayoutManager(this);
        mRecyclerViewProgram.setLayoutManager(mLayoutManagerProgram);
        mRecyclerViewProgram.setItemAnimator(new DefaultItemAnimator());

        // Clicks arrive as positions into mListPrograms, the list shared with the adapter;
        // isComingFromProgram is passed to the adapter as well as checked in the handler.
        mProgramAdapter = new ProgramAdapter(true, isComingFromProgram, mListPrograms, new ProgramAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opened from a program screen, a tapped session is only logged, so no further
                // program detail screen is stacked from here.
                if (isComingFromProgram) {
                    Log.e(TAG, "isComingFromProgram-" + isComingFromProgram);
                } else {
                    Intent programDetailIntent = new Intent(SpeakerDetailActivity.this, ProgramDetailActivity.class);
                    // Passes the tapped session's id with from_speaker set to true, the
                    // counterpart of the from_program flag this screen reads.
                    programDetailIntent.putExtra("session_id", mListPrograms.get(position).getSessionId());
                    programDetailIntent.putExtra("from_speaker", true);
                    startActivity(programDetailIntent);
                }
            }
        });
        mRecyclerViewProgram.setAdapter(mProgramAdapter);

        // The presenter object is not stored here; the next line works only because
        // mSpeakerDetailPresenter was assigned through setPresenter while the presenter was being
        // constructed.
        new SpeakerDetailPresenter(this, this);
        mSpeakerDetailPresenter.getSpeakerDetailData(mSpeakerID);
    }

    @Override
    public void updateSpeakerDetailData(SpeakerDetailModel speakerDetailModel) {
        mSpeakerDetailModel = speakerDetailModel;

        // Every field is read from getResponse().getData(); the company line is filled with the
        // website value.
        mTextSpeakerPost.setText(mSpeakerDetailModel.getResponse().getData().getDesignation());
        mTextSpeakerCompany.setText(mSpeakerDetailModel.getResponse().getData().getWebsite());

        // A non-empty image URL loads with user_profile as both placeholder and error image; a
        // null or empty URL loads user_profile directly.
        if (!StringUtil.isNullOrEmpty(mSpeakerDetailModel.getResponse().getData().getImage())) {
            Picasso.with(this).load(mSpeakerDetailModel.getResponse().getData().getImage())
                    .error(R.drawable.user_profile)
                    .placeholder(R.drawable.user_profile)
                    .into(mImgSpeaker);
        } else {
            Picasso.with(this).load(R.drawable.user_profile).into(mImgSpeaker);
        }

        mTextDesc.setText(mSpeakerDetailModel.getResponse().getData().getDescription());

        // Sessions are appended to the list the adapter holds; the list is not cleared before
        // this.
        mListPrograms.addAll(mSpeakerDetailModel.getResponse().getData().getSession());
        // Start and end dates are parsed as longs from their string form, so a non-numeric value
        // throws NumberFormatException; each item gets its time as "start - end" from
        // getTimeFromSystemTimeZone and its date from getDateWithDay of the start value.
        for (ProgramListData data : mListPrograms) {
            data.setTime(VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(data.getStartDate().toString())) +
                    " - " + VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(data.getEndDate().toString())));
            data.setDate(VenuIQUtil.getDateWithDay(Long.parseLong(data.getStartDate().toString())));
        }

        // A single full refresh once every item has been formatted, since the list changed in
        // bulk.
        mProgramAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the two tab labels use this activity as click listener; any other id matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.text_about:
                selectAbout();
                mTextDesc.setVisibility(View.VISIBLE);
                mRecyclerViewProgram.setVisibility(View.GONE);
                break;

            case R.id.text_events:
                selectEvents();
                mTextDesc.setVisibility(View.GONE);
                mRecyclerViewProgram.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Makes About the selected tab: About gets the selected background tinted with the control
     * color and background-colored text, Events gets the unselected background and control-colored
     * text.
     */
    private void selectAbout() {
        // Below API 21 setting a background drawable resets the padding, so it is saved and restored
        int left_about = 0, top_about = 0, right_about = 0, bottom_about = 0;
        int left_events = 0, top_events = 0, right_events = 0, bottom_events = 0;

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            left_about = mTextAbout.getPaddingLeft();
            top_about = mTextAbout.getPaddingTop();
            right_about = mTextAbout.getPaddingRight();
            bottom_about = mTextAbout.getPaddingBottom();
            left_events = mTextEvents.getPaddingLeft();
            top_events = mTextEvents.getPaddingTop();
            right_events = mTextEvents.getPaddingRight();
            bottom_events = mTextEvents.getPaddingBottom();
        }

        // setBackground exists from API 16; older versions take the same drawables through
        // setBackgroundDrawable. The tint is applied after setting, and the cast requires
        // bg_tab_selected to inflate as a GradientDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mTextAbout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextAbout.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        } else {
            mTextAbout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextAbout.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            mTextAbout.setPadding(left_about, top_about, right_about, bottom_about);
            mTextEvents.setPadding(left_events, top_events, right_events, bottom_events);
        }

        mTextAbout.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextEvents.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
    }

    /**
     * Mirror of selectAbout with the roles swapped, Events selected and About unselected; padding
     * is saved and restored below API 21 for the same reason.
     */
    private void selectEvents() {
        int left_about = 0, top_about = 0, right_about = 0, bottom_about = 0;
        int left_events = 0, top_events = 0, right_events = 0, bottom_events = 0;

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            left_about = mTextAbout.getPaddingLeft();
            top_about = mTextAbout.getPaddingTop();
            right_about = mTextAbout.getPaddingRight();
            bottom_about = mTextAbout.getPaddingBottom();
            left_events = mTextEvents.getPaddingLeft();
            top_events = mTextEvents.getPaddingTop();
            right_events = mTextEvents.getPaddingRight();
            bottom_events = mTextEvents.getPaddingBottom();
        }

        // Same version split as in selectAbout; the selected drawable is tinted only after it is
        // set on the view.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mTextEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextEvents.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextAbout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        } else {
            mTextEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextEvents.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextAbout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            mTextAbout.setPadding(left_about, top_about, right_about, bottom_about);
            mTextEvents.setPadding(left_events, top_events, right_events, bottom_events);
        }

        // Text colors invert the background: the selected tab uses the background color on a
        // control-colored fill, the unselected one uses the control color.
        mTextEvents.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextAbout.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
    }
}
