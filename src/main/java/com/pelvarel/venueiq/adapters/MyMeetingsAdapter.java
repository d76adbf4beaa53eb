/*
 * Binds MyMeetingData entries to my_meetings_list_row rows, filling in the purpose, the ready-made
 * meeting time text and the 'meeting with' text. A row tap hands both the bound MyMeetingData
 * object and its position to the OnItemClickListener, so the caller gets the item without looking
 * it up again.
 */
package com.pelvarel.venueiq.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.my_meetings.MyMeetingData;

import java.util.List;

public class MyMeetingsAdapter extends RecyclerView.Adapter<MyMeetingsAdapter.MyViewHolder> {

    /**
     * Kept by reference; changes the caller makes appear only after a RecyclerView notify call.
     */
    private List<MyMeetingData> meetingsData;
    private final OnItemClickListener listener;
    private String TAG = MyMeetingsAdapter.class.getSimpleName();
    private String dummyText;

    public MyMeetingsAdapter(List<MyMeetingData> meetingsData, OnItemClickListener listener) {
        this.meetingsData = meetingsData;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textTitle, textTime, textMeetingWith;
        public ImageView imgArrow;
        public MyViewHolder(View view) {
            super(view);
            // The purpose goes into text_meeting_purpose, the same view MyEventsAdapter fills with
            // the location, since both adapters share this row layout.
            textTitle =  view.findViewById(R.id.text_meeting_purpose);
            textTime = view.findViewById(R.id.text_meeting_time);
            textMeetingWith = view.findViewById(R.id.text_meeting_with);
            imgArrow = view.findViewById(R.id.img_arrow);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_meetings_list_row, parent, false);
        dummyText = parent.getContext().getString(R.string.dummy_text);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // final so the click listener below can capture it; a tap reports the object as it was
        // when this row was bound.
        final MyMeetingData myMeetingData = meetingsData.get(position);
        Log.d(TAG,"onBindViewHolder-->"+myMeetingData.getPurpose());
        holder.textTitle.setText(myMeetingData.getPurpose());
        holder.textTime.setText(myMeetingData.getMeetingTimeText());
        holder.textMeetingWith.setText(myMeetingData.getMeetingWith());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(myMeetingData, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return meetingsData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(MyMeetingData myMeetingData, int position);
    }
}
