/*
 * Displays one row per booked meeting, showing the other party, the purpose and the booked time.
 * The time appears in either a plain time layout or a location-and-time layout, chosen by the
 * meeting's location slot value. Each row can show a cancel icon; its visibility depends on the
 * backend-cancel flag passed to the constructor and on whether an admin created the meeting. Row
 * taps and cancel taps are passed to the OnItemClickListener along with the meeting and its
 * position, and the adapter itself changes no data.
 */
package com.pelvarel.venueiq.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.my_meetings.MyMeetingData;

import java.util.List;

/**
 *
 * Lists the booked meetings.
 *
 */
public class MeetingsBookedAdapter extends RecyclerView.Adapter<MeetingsBookedAdapter.MyViewHolder> {

    private String TAG = this.getClass().getSimpleName();

    private List<MyMeetingData> meetingsData;
    /**
     * Receives row and cancel taps. It must not be null, since the click handlers call it without
     * a check.
     */
    private final OnItemClickListener listener;

    private boolean isReceivedTabSelected = true;
    /**
     * A value of 1 shows the cancel icon on every row; any other value hides it for meetings
     * created by an admin.
     */
    private int isCancelBackendMeeting = 0;
    /**
     * Label for the booked time, loaded from resources in onCreateViewHolder. RecyclerView creates
     * a holder before binding it, so the label is set before onBindViewHolder reads it.
     */
    private String timeTitleOneText = "";


    /**
     * Callbacks for a tap on a row and a tap on its cancel icon. Both receive the meeting and the
     * position it had when bound.
     */
    public interface OnItemClickListener {
        void onItemClick(MyMeetingData item , int position);
        void  onDeleteClick(MyMeetingData item , int position);
    }


    /**
     * Holds the row views. The same row layout carries both a standard time section and a location
     * time slot section, and binding shows exactly one of them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textRequestedBy, textMeetingWith, textMeetingPurpose;

        private View rowOne, rowTwo, rowThree;

        private RelativeLayout layoutMeetingOne, layoutMeetingTwo, layoutMeetingThree;
        public TextView textClashOne, textClashTwo, textClashThree;
        public TextView textMeetingTimeOneTitle, textMeetingTimeOne, textMeetingTimeTwo, textMeetingTimeThree;

        public ImageView imgArrow, imgCross;

        public View mLayoutStandardTime, mLayoutLocationTimeSlot;

        public View layoutLocationTimeOne;

        public TextView textLocationOne, textTimeOne;

        public TextView textSlotClashOne;

        public MyViewHolder(View view) {
            super(view);
            textMeetingWith = view.findViewById(R.id.text_meeting_with);
            textMeetingPurpose = view.findViewById(R.id.text_meeting_purpose);
            rowOne = view.findViewById(R.id.line_one);
            rowTwo = view.findViewById(R.id.line_two);
            //Layout Normal Time
            layoutMeetingOne = view.findViewById(R.id.layout_suggested_time_one);
            layoutMeetingTwo = view.findViewById(R.id.layout_suggested_time_two);
            layoutMeetingThree = view.findViewById(R.id.layout_suggested_time_three);
            textClashOne = view.findViewById(R.id.text_clash_one);
            textClashTwo = view.findViewById(R.id.text_clash_two);
            textClashThree = view.findViewById(R.id.text_clash_three);
            textMeetingTimeOneTitle = view.findViewById(R.id.text_meeting_time_title_one);
            textMeetingTimeOne = view.findViewById(R.id.text_meeting_time_one);
            textMeetingTimeTwo = view.findViewById(R.id.text_meeting_time_two);
            textMeetingTimeThree = view.findViewById(R.id.text_meeting_time_three);

            imgArrow = view.findViewById(R.id.img_arrow);
            imgCross = view.findViewById(R.id.img_cross);


            //Layout Location Time Slot
            mLayoutStandardTime = view.findViewById(R.id.layout_standard_time);
            mLayoutLocationTimeSlot = view.findViewById(R.id.layout_location_time_slot);

            layoutLocationTimeOne = view.findViewById(R.id.layout_location_time_one);

            textLocationOne = view.findViewById(R.id.location_one);

            textTimeOne = view.findViewById(R.id.time_one);


            // Looked up inside the location slot section because the row also uses this id
            // elsewhere. Scoping the search picks the label inside that section rather than
            // another view with the same id.
            textSlotClashOne = mLayoutLocationTimeSlot.findViewById(R.id.text_clash_one);

        }//MyViewHolder
    }//MyViewHolder


    /**
     * Keeps the caller's list itself, not a copy, so the caller's later changes show up once the
     * adapter is notified.
     */
    public MeetingsBookedAdapter(List<MyMeetingData> meetingsData , int isCancelBackendMeeting , OnItemClickListener listener) {
        this.meetingsData = meetingsData;
        this.listener = listener;
        this.isCancelBackendMeeting = isCancelBackendMeeting;
    }//MeetingsBookedAdapter


    public void updateSelectedTabStatus(boolean isReceivedTabSelected){
        this.isReceivedTabSelected = isReceivedTabSelected;
    }//updateSelectedTabStatus

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sent_receive_meeting_list_row, parent, false);

        timeTitleOneText = parent.getContext().getString(R.string.booked_time);

        return new MyViewHolder(v);
    }//onCreateViewHolder

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        final MyMeetingData meetingData = meetingsData.get(position);

        Log.d(TAG, "onBindViewHolder-->" + meetingData.getPurpose() + " -- " + meetingData.getMeetingWith());

        myViewHolder.textMeetingWith.setText(meetingData.getMeetingWith());
        myViewHolder.textMeetingPurpose.setText(meetingData.getPurpose());

        // Booked rows always hide the arrow, so a recycled holder never keeps one.
        myViewHolder.imgArrow.setVisibility(View.GONE);

        /*Show the cancel icon when backend cancelling is enabled;
        otherwise hide it for meetings created by the admin
         */

        if(isCancelBackendMeeting == 1 ){
            myViewHolder.imgCross.setVisibility(View.VISIBLE);
        }else {
            // Example: with the flag 0, a meeting whose admin flag is 1 gets no cancel icon, and
            // any other admin value shows it. With the flag 1, the icon shows regardless.
            if (meetingData.getIsCreatedByAdmin() == 1) {
                myViewHolder.imgCross.setVisibility(View.GONE);
            } else {
                myViewHolder.imgCross.setVisibility(View.VISIBLE);
            }
        }

        /*Showing "booked" time of the selected meeting into the current tab*/
        if (meetingData.getLocationSlot() < 1) {
            //Layout Normal Time
            myViewHolder.mLayoutLocationTimeSlot.setVisibility(View.GONE);
            // A location slot value below 1, such as 0, picks the standard section: its first slot
            // gets the booked time label as title and the meeting's time text beside it. A value
            // of 1 or more picks the location section instead. Each branch hides the other
            // section, because holders are reused.
            myViewHolder.mLayoutStandardTime.setVisibility(View.VISIBLE);
            myViewHolder.layoutMeetingOne.setVisibility(View.VISIBLE);
            myViewHolder.textMeetingTimeOneTitle.setText(timeTitleOneText);
            myViewHolder.textMeetingTimeOne.setText(meetingData.getMeetingTimeText());
        } else {
            //Layout Location Time Slot
            myViewHolder.mLayoutStandardTime.setVisibility(View.GONE);
            myViewHolder.mLayoutLocationTimeSlot.setVisibility(View.VISIBLE);
            myViewHolder.layoutLocationTimeOne.setVisibility(View.VISIBLE);
            // The location section shows the meeting's location title together with its time text
            // in its first slot only.
            myViewHolder.textLocationOne.setText(meetingData.getLocationTitle());
            //Showing time of the selected meeting into location time slot view
            myViewHolder.textTimeOne.setText(meetingData.getMeetingTimeText());
        }//else


        // Handlers are set again on every bind so a recycled holder reports the meeting it now
        // shows. The position passed on is the one captured when the row was bound.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(meetingData , position);
            }//onClick
        });//setOnClickListener

        myViewHolder.imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(meetingData , position);
            }//onClick
        });//setOnClickListener

    }//onBindViewHolder

    @Override
    public int getItemCount() {
        return meetingsData.size();
    }//getItemCount
}//class
