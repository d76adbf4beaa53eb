/*
 * Binds ProgramListData entries to my_meetings_list_row rows and handles two kinds of entry,
 * agenda items and meetings, told apart by isMeetingData. Each kind gets its own background
 * colour, time text and rules for the delete (cross) icon. A row whose name matches the
 * no_agenda_added string is a placeholder that hides time, location and cross. Taps go to the
 * OnItemClickListener with the position and a flag telling whether the cross was tapped. Plain row
 * taps are forwarded only for agenda items.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.program_list.ProgramListData;

import java.util.List;

/**
 * This class is used to bind data to Agenda/Events RecycleList view
 */
public class MyEventsAdapter extends RecyclerView.Adapter<MyEventsAdapter.MyViewHolder> {

    private Context mContext;
    private List<ProgramListData> programData;
    private final OnItemClickListener listener;
    private String TAG = MyEventsAdapter.class.getSimpleName();
    /**
     * When 1, every meeting row shows the cross whatever getIsCreatedByAdmin says; any other value
     * lets admin-created meetings hide it.
     */
    private int isCancelBackendMeeting = 0;

    public MyEventsAdapter(Context mContext, List<ProgramListData> programData,int isCancelBackendMeeting, OnItemClickListener listener) {
        this.mContext = mContext;
        this.programData = programData;
        this.listener = listener;
        this.isCancelBackendMeeting = isCancelBackendMeeting;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textProgramName, textProgramTime, textProgramLocation,
                textMeetingWithTitle, textMeetingPurposeTitle;
        public ImageView mImgArrow, mImgCross;
        public RelativeLayout layoutParent;

        public MyViewHolder(View view) {
            super(view);
            layoutParent = (RelativeLayout) view.findViewById(R.id.layout_parent);
            textMeetingWithTitle = (TextView) view.findViewById(R.id.text_meeting_with_title);
            textMeetingPurposeTitle = (TextView) view.findViewById(R.id.text_meeting_purpose_title);
            textProgramName =  view.findViewById(R.id.text_meeting_with);
            textProgramTime = view.findViewById(R.id.text_meeting_time);
            textProgramLocation = view.findViewById(R.id.text_meeting_purpose);
            mImgArrow  = view.findViewById(R.id.iv_right_arrow);
            mImgCross  = view.findViewById(R.id.iv_delete_event);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_meetings_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ProgramListData progamListData = programData.get(position);

        // Meeting rows show the 'with' and 'purpose' titles on the home row colour; agenda rows
        // hide them and use the list row colour. Color.parseColor throws IllegalArgumentException
        // on a colour string it cannot parse.
        if(!progamListData.isMeetingData()){
            holder.textMeetingWithTitle.setVisibility(View.GONE);
            holder.textMeetingPurposeTitle.setVisibility(View.GONE);
            holder.layoutParent.setBackgroundColor(Color.parseColor(VenuIQApplication.mListRowColor));
        }else{
            holder.textMeetingWithTitle.setVisibility(View.VISIBLE);
            holder.textMeetingPurposeTitle.setVisibility(View.VISIBLE);
            holder.layoutParent.setBackgroundColor(Color.parseColor(VenuIQApplication.mHomeListRowColor));
        }

                holder.textProgramName.setText(progamListData.getName());
        // Placeholder check ignores case. This path sets no click listeners.
        if(progamListData.getName().equalsIgnoreCase(mContext.getString(R.string.no_agenda_added))){
            holder.mImgArrow.setVisibility(View.INVISIBLE);
            holder.mImgCross.setVisibility(View.GONE);
            holder.textProgramTime.setVisibility(View.GONE);
            holder.textProgramLocation.setVisibility(View.GONE);

        }else {
            holder.textProgramTime.setVisibility(View.VISIBLE);
            holder.textProgramLocation.setVisibility(View.VISIBLE);
            holder.textProgramLocation.setText(progamListData.getLocation());
            holder.mImgArrow.setVisibility(View.INVISIBLE);

            // Agenda items always show the cross and a 'date | time' line, e.g. "Day 1" and
            // "10:00" give "Day 1 | 10:00".
            if(!progamListData.isMeetingData()){
                holder.mImgCross.setVisibility(View.VISIBLE);
                holder.textProgramTime.setText(progamListData.getDate() + " | " + progamListData.getTime());
            }else {
                Log.d(TAG, "getLocationSlot--> " + progamListData.getLocationSlot());
                // A slot below 1 shows only the date. Otherwise the location goes in bold on the
                // first line and the date below it. For "Hall A" the bold span covers characters 0
                // to 6, the location without the newline.
                if (progamListData.getLocationSlot() < 1) {
                    holder.textProgramTime.setText(progamListData.getDate());
                } else {
                    Log.d(TAG, "SpannableString-> " + progamListData.getLocation() + " -- " + progamListData.getDate());
                    SpannableString str = new SpannableString(progamListData.getLocation() + "\n" + progamListData.getDate());
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, progamListData.getLocation().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.textProgramTime.setText(str);
                }

                // The backend flag wins; a meeting loses its cross only when the flag is not 1 and
                // getIsCreatedByAdmin is 1.
                if(isCancelBackendMeeting == 1){
                    holder.mImgCross.setVisibility(View.VISIBLE);
                }else if(progamListData.getIsCreatedByAdmin() == 1){
                    holder.mImgCross.setVisibility(View.GONE);
                }else{
                    holder.mImgCross.setVisibility(View.VISIBLE);
                }
            }

            // Handler cross click of agenda
            holder.mImgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true marks a cancel tap rather than an ordinary row tap.
                    listener.onItemClick(position, true);

                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on meeting rows are dropped; only agenda items are forwarded, with
                    // isCancelClick false.
                    if(!progamListData.isMeetingData()){
                        listener.onItemClick(position, false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return programData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isCancelClick);
    }
}
