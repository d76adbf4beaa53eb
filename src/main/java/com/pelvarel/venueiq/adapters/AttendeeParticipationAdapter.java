/*
 * Binds a list of AttendeeParticipationData entries into program_list_row rows for a RecyclerView,
 * showing each entry's name, date and time range, and location. A row whose name matches the
 * no_events_added string is an empty-state row: its time and location are hidden and no click
 * listener is attached. A tap on any other row passes that row's position to the
 * OnItemClickListener given at construction.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.attendee_participation.AttendeeParticipationData;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.util.List;

public class AttendeeParticipationAdapter extends RecyclerView.Adapter<AttendeeParticipationAdapter.MyViewHolder> {

    private String TAG = "AttendeeParticipation";
    private List<AttendeeParticipationData> attendeeParticipationDatas;
    private Context mContext;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row, not a value read from the row's data.
         */
        void onItemClick(int productImgId);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textProgramName, textProgramTime, textProgramLocation;
        public ImageView imageArrow;

        public MyViewHolder(View view) {
            super(view);
            textProgramName = (TextView) view.findViewById(R.id.text_program_name);
            textProgramTime = (TextView) view.findViewById(R.id.text_program_time);
            textProgramLocation = (TextView) view.findViewById(R.id.text_program_location);
            imageArrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
            // The right arrow from the shared row layout is hidden for every row in this list.
            imageArrow.setVisibility(View.GONE);
        }
    }

    public AttendeeParticipationAdapter(Context context, List<AttendeeParticipationData> attendeeParticipationDatas, OnItemClickListener listener) {
        this.mContext = context;
        this.attendeeParticipationDatas = attendeeParticipationDatas;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.program_list_row, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        AttendeeParticipationData attendeeParticipationData = attendeeParticipationDatas.get(position);

        holder.textProgramName.setText(attendeeParticipationData.getName());
        // The check ignores case and uses the localized string, so an entry named "No Events
        // Added" is treated as the placeholder row. getName() must not be null here, or this call
        // throws.
        if (attendeeParticipationData.getName().equalsIgnoreCase(mContext.getString(R.string.no_events_added))) {
            holder.textProgramTime.setVisibility(View.GONE);
            holder.textProgramLocation.setVisibility(View.GONE);
        } else {
            holder.textProgramTime.setVisibility(View.VISIBLE);
            holder.textProgramLocation.setVisibility(View.VISIBLE);
            // Start and end are read through toString() and Long.parseLong, so they must be plain
            // numeric timestamps or NumberFormatException is thrown. The text reads "<start date>
            // | <start time> - <end time>", and the day comes from the start value only.
            String strTemp = VenuIQUtil.getDateFromSystemTimeZone(Long.parseLong(attendeeParticipationData.getStartDate().toString())) + " | " + VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(attendeeParticipationData.getStartDate().toString())) + " - " + VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(attendeeParticipationData.getEndDate().toString()));

            holder.textProgramTime.setText(strTemp);

            holder.textProgramLocation.setText(attendeeParticipationData.getLocation());

            // The listener captures the position passed to this bind, so it reports that value
            // until the row is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return attendeeParticipationDatas.size();
    }
}
