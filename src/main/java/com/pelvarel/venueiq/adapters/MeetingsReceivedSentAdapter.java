/*
 * Displays one row per received or sent meeting, listing up to three of the meeting's times. Each
 * time is drawn in a standard time section or a location-and-time section, chosen by that time's
 * location slot value. The tab flag given to the constructor sets the row style. The received tab
 * shows an arrow and labels clashes Clash; the sent tab hides the arrow, labels clashes Potential
 * Clash, and may show a cancel icon depending on the backend-cancel flag and whether an admin
 * created the meeting. Row and cancel taps go to the OnItemClickListener. The can-create-meeting
 * preference is read at construction and re-read by onDataChanged.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.meetings_list.MeetingSendReceiveData;
import com.pelvarel.venueiq.models.meetings_list.MeetingTime;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;

import java.util.List;

/**
 *
 * Lists the received and sent meetings.
 *
 */
public class MeetingsReceivedSentAdapter extends RecyclerView.Adapter<MeetingsReceivedSentAdapter.MyViewHolder> {

    private String TAG = this.getClass().getSimpleName();

    /**
     * The caller's list, held without copying, so its later changes appear once the adapter is
     * notified.
     */
    private List<MeetingSendReceiveData> meetingsData;
    /**
     * Receives row and cancel taps. It must not be null, since the click handlers call it without
     * a check.
     */
    private final OnItemClickListener listener;

    /**
     * True for the received tab. It is assigned only in the constructor, so it stays fixed for
     * this adapter's lifetime.
     */
    private boolean isReceivedTabSelected = true;
    /**
     * A value of 1 shows the cancel icon on every sent-tab row; any other value hides it for
     * meetings created by an admin.
     */
    private int isCancelBackendMeeting = 0;
    /**
     * Value of the can_create_meeting entry in the spf_user_data preferences, refreshed by
     * onDataChanged.
     */
    private int canCreateMeeting;

    private Context mContext ;


    /**
     * Callbacks for a tap on a row and a tap on its cancel icon. Both receive the meeting and the
     * position it had when bound.
     */
    public interface OnItemClickListener {
        void onItemClick(MeetingSendReceiveData item, int position);
        void  onDeleteClick(MeetingSendReceiveData item , int position);
    }


    /**
     * Holds the views of a row that contains both a standard time section and a location time slot
     * section, each with three slots and matching clash labels.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textRequestedBy, textMeetingWith, textMeetingPurpose;

        private View rowOne, rowTwo, rowThree;

        private RelativeLayout layoutMeetingOne, layoutMeetingTwo, layoutMeetingThree;
        public TextView textClashOne, textClashTwo, textClashThree;
        public TextView textMeetingTimeOne, textMeetingTimeTwo, textMeetingTimeThree;

        public ImageView imgArrow, imgCross;

        public View mLayoutStandardTime, mLayoutLocationTimeSlot;

        public View layoutLocationTimeOne, layoutLocationTimeTwo, layoutLocationTimeThree;
        public View lineOne, lineTwo;
        public TextView textLocationOne, textLocationTwo, textLocationThree;
        public TextView textTimeOne, textTimeTwo, textTimeThree;

        public TextView textSlotClashOne, textSlotClashTwo, textSlotClashThree;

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
            textMeetingTimeOne = view.findViewById(R.id.text_meeting_time_one);
            textMeetingTimeTwo = view.findViewById(R.id.text_meeting_time_two);
            textMeetingTimeThree = view.findViewById(R.id.text_meeting_time_three);

            imgArrow = view.findViewById(R.id.img_arrow);
            imgCross = view.findViewById(R.id.img_cross);


            //Layout Location Time Slot
            mLayoutStandardTime = view.findViewById(R.id.layout_standard_time);
            mLayoutLocationTimeSlot = view.findViewById(R.id.layout_location_time_slot);

            layoutLocationTimeOne = view.findViewById(R.id.layout_location_time_one);
            layoutLocationTimeTwo = view.findViewById(R.id.layout_location_time_two);
            layoutLocationTimeThree = view.findViewById(R.id.layout_location_time_three);
            // The separators of the location section are looked up inside that section because the
            // row reuses the ids line_one and line_two for rowOne and rowTwo. Scoping the search
            // keeps the two pairs apart.
            lineOne = mLayoutLocationTimeSlot.findViewById(R.id.line_one);
            lineTwo = mLayoutLocationTimeSlot.findViewById(R.id.line_two);
            textLocationOne = view.findViewById(R.id.location_one);
            textLocationTwo = view.findViewById(R.id.location_two);
            textLocationThree = view.findViewById(R.id.location_three);

            textTimeOne = view.findViewById(R.id.time_one);
            textTimeTwo = view.findViewById(R.id.time_two);
            textTimeThree = view.findViewById(R.id.time_three);


            // The same scoping applies here, since the standard section's clash labels use these
            // ids too.
            textSlotClashOne = mLayoutLocationTimeSlot.findViewById(R.id.text_clash_one);
            textSlotClashTwo = mLayoutLocationTimeSlot.findViewById(R.id.text_clash_two);
            textSlotClashThree = mLayoutLocationTimeSlot.findViewById(R.id.text_clash_three);

        }//MyViewHolder
    }//MyViewHolder


    /**
     * The activity is stored as a plain Context and used only for the preference lookups.
     */
    public MeetingsReceivedSentAdapter(VenuIQBaseActivity mContext , List<MeetingSendReceiveData> meetingsData , int isCancelBackendMeeting,
                                       OnItemClickListener listener, boolean isReceivedTabSelected) {
        this.mContext = mContext ;
        this.meetingsData = meetingsData;
        this.listener = listener;
        this.isReceivedTabSelected = isReceivedTabSelected;
        this.isCancelBackendMeeting = isCancelBackendMeeting;
        canCreateMeeting = PreferenceUtils.getInt(this.mContext, "spf_user_data", "can_create_meeting", 1);

    }//MeetingsReceivedSentAdapter


    public void onDataChanged(){
        // Call this after the stored user data changes so canCreateMeeting matches it again. It
        // only updates the field and does not redraw any rows.
        canCreateMeeting = PreferenceUtils.getInt(mContext, "spf_user_data", "can_create_meeting", 1);
    }//onDataChanged

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sent_receive_meeting_list_row, parent, false);

        return new MyViewHolder(v);
    }//onCreateViewHolder

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        final MeetingSendReceiveData meetingData = meetingsData.get(position);

        Log.d(TAG, "onBindViewHolder-->" + meetingData.getPurpose() + " -- " + meetingData.getMeetingWith());

        myViewHolder.textMeetingWith.setText(meetingData.getMeetingWith());
        myViewHolder.textMeetingPurpose.setText(meetingData.getPurpose());

        // Label shown beside a clashing time. The sent-tab branch below replaces it with Potential
        // Clash before the loop uses it.
        String clashText = "Clash";
        /*Received Tab: show the arrow, hide the cancel icon
        * */
        if (isReceivedTabSelected) {
            myViewHolder.imgArrow.setVisibility(View.VISIBLE);
            myViewHolder.imgCross.setVisibility(View.GONE);
        } else {
            myViewHolder.imgArrow.setVisibility(View.GONE);

            clashText = "Potential Clash";

            /*Show the cancel icon when backend cancelling is enabled;
            otherwise hide it for meetings created by the admin
             */

            if(isCancelBackendMeeting == 1 ){
                myViewHolder.imgCross.setVisibility(View.VISIBLE);
            }else {
                // Example: on the sent tab with the flag 0, a meeting whose admin flag is 1 gets
                // no cancel icon, and any other admin value shows it. With the flag 1, every sent
                // row shows the icon.
                if (meetingData.getIsCreatedByAdmin() == 1) {
                    myViewHolder.imgCross.setVisibility(View.GONE);
                } else {
                    myViewHolder.imgCross.setVisibility(View.VISIBLE);
                }
            }//else {
        }

        /*Index of the current suggested time within the row*/
        int i = 0;

        // The second and third slots of both sections and the second separator are hidden first,
        // because a recycled holder may still show them from a meeting with more times. The loop
        // then reveals only the slots it fills.
        myViewHolder.layoutMeetingTwo.setVisibility(View.GONE);
        myViewHolder.layoutMeetingThree.setVisibility(View.GONE);
        myViewHolder.layoutLocationTimeTwo.setVisibility(View.GONE);
        myViewHolder.layoutLocationTimeThree.setVisibility(View.GONE);
        myViewHolder.lineTwo.setVisibility(View.GONE);

        /*show time details*/
        for (MeetingTime suggestedTime : meetingData.getTime()) {
            // Each time picks its section, and every iteration sets the visibility of both
            // sections, so the section of the last time in the list is the one left showing.
            // Example: slot values 0, 0 and 2 fill the first two standard slots; the third time
            // then switches to the location section and fills its third slot.
            if (suggestedTime.getLocationSlot() < 1) {
                //Layout Normal Time
                myViewHolder.mLayoutLocationTimeSlot.setVisibility(View.GONE);
                myViewHolder.mLayoutStandardTime.setVisibility(View.VISIBLE);
                // i selects the slot by position in the time list: 0 fills the first slot, 1 the
                // second and 2 the third. A fourth or later time matches no branch and is not
                // shown.
                if (i == 0) {
                    myViewHolder.layoutMeetingOne.setVisibility(View.VISIBLE);
                    myViewHolder.textMeetingTimeOne.setText(suggestedTime.getMeetingTimeText());
                    // Clash status 1 shows the label with the current tab's wording. Any other
                    // value hides it, which also clears a label left over from a recycled row.
                    if (suggestedTime.getClashStatus() == 1) {
                        myViewHolder.textClashOne.setVisibility(View.VISIBLE);
                        myViewHolder.textClashOne.setText(clashText);
                    } else {
                        myViewHolder.textClashOne.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    myViewHolder.layoutMeetingTwo.setVisibility(View.VISIBLE);
                    myViewHolder.textMeetingTimeTwo.setText(suggestedTime.getMeetingTimeText());
                    if (suggestedTime.getClashStatus() == 1) {
                        myViewHolder.textClashTwo.setVisibility(View.VISIBLE);
                        myViewHolder.textClashTwo.setText(clashText);
                    } else {
                        myViewHolder.textClashTwo.setVisibility(View.GONE);
                    }
                } else if (i == 2) {
                    myViewHolder.layoutMeetingThree.setVisibility(View.VISIBLE);
                    myViewHolder.textMeetingTimeThree.setText(suggestedTime.getMeetingTimeText());
                    if (suggestedTime.getClashStatus() == 1) {
                        myViewHolder.textClashThree.setVisibility(View.VISIBLE);
                        myViewHolder.textClashThree.setText(clashText);
                    } else {
                        myViewHolder.textClashThree.setVisibility(View.GONE);
                    }
                }
            } else {
                //Layout Location Time Slot
                myViewHolder.mLayoutStandardTime.setVisibility(View.GONE);
                myViewHolder.mLayoutLocationTimeSlot.setVisibility(View.VISIBLE);
                if (i == 0) {
                    myViewHolder.layoutLocationTimeOne.setVisibility(View.VISIBLE);
                    // The first separator is shown with the first location slot and the second
                    // with the second slot; the third slot shows none.
                    myViewHolder.lineOne.setVisibility(View.VISIBLE);
                    myViewHolder.textLocationOne.setText(suggestedTime.getLocationTitle());
                    //Showing time of the selected meeting into location time slot view
                    myViewHolder.textTimeOne.setText(suggestedTime.getMeetingTimeText());
                    if (suggestedTime.getClashStatus() == 1) {
                        myViewHolder.textSlotClashOne.setVisibility(View.VISIBLE);
                        myViewHolder.textSlotClashOne.setText(clashText);
                    } else {
                        myViewHolder.textSlotClashOne.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    myViewHolder.layoutLocationTimeTwo.setVisibility(View.VISIBLE);
                    myViewHolder.lineTwo.setVisibility(View.VISIBLE);
                    myViewHolder.textLocationTwo.setText(suggestedTime.getLocationTitle());
                    //Showing time of the selected meeting into location time slot view
                    myViewHolder.textTimeTwo.setText(suggestedTime.getMeetingTimeText());
                    if (suggestedTime.getClashStatus() == 1) {
                        myViewHolder.textSlotClashTwo.setVisibility(View.VISIBLE);
                        myViewHolder.textSlotClashTwo.setText(clashText);
                    } else {
                        myViewHolder.textSlotClashTwo.setVisibility(View.GONE);
                    }
                } else if (i == 2) {
                    myViewHolder.layoutLocationTimeThree.setVisibility(View.VISIBLE);
                    myViewHolder.textLocationThree.setText(suggestedTime.getLocationTitle());
                    //Showing time of the selected meeting into location time slot view
                    myViewHolder.textTimeThree.setText(suggestedTime.getMeetingTimeText());
                    if (suggestedTime.getClashStatus() == 1) {
                        myViewHolder.textSlotClashThree.setVisibility(View.VISIBLE);
                        myViewHolder.textSlotClashThree.setText(clashText);
                    } else {
                        myViewHolder.textSlotClashThree.setVisibility(View.GONE);
                    }
                }
            }//else
            // Counts every time, whichever section it went to, so slot positions follow the list
            // order.
            i++;
        }//for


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
