/*
 * Shows the slots received in the "location_time_data" parcelable list extra as a vertical list.
 * The adapter is built over that list and is exposed through getAdapter.
 */
package com.pelvarel.venueiq.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.MeetingLocationTimeSlotsAdapter;
import com.pelvarel.venueiq.models.suggest_meeting.Slot;

import java.util.ArrayList;

public class MeetingLocationTimeSlotsActivity extends VenuIQBaseActivity {
    private String TAG = getClass().getSimpleName();
    private RecyclerView mRecyclerView;
    private ArrayList<Slot> mListData = new ArrayList<>();
    private MeetingLocationTimeSlotsAdapter meetingLocationTimeSlotsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_location_time_slots);
        addToolbar(true, true, R.string.meeting_location_time);
        mListData.clear();
        // Replaces the field's initial empty list with the one from the intent, so the earlier
        // clear has no effect on the displayed data.
        mListData= getIntent().getParcelableArrayListExtra("location_time_data");
        Log.d(TAG, "createDummyData-> " + mListData.size()); 

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_meeting_location_slots);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the intent's list and this activity, so it shows exactly the passed
        // slots.
        meetingLocationTimeSlotsAdapter=new MeetingLocationTimeSlotsAdapter(mListData,this);
        mRecyclerView.setAdapter(meetingLocationTimeSlotsAdapter);
    }
    /**
     * Returns null until onCreate has created the adapter.
     */
    public MeetingLocationTimeSlotsAdapter getAdapter() {
        return meetingLocationTimeSlotsAdapter;
    }
}
