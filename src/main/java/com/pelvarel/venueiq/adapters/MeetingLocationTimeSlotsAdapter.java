/*
 * Shows a list of slots as either section headers or checkable time rows, and lets the user select
 * at most three time rows. The constructor copies the given slots into its own list and counts
 * those already selected. Each checkbox click then adjusts that shared counter and writes the new
 * state back onto the Slot. getLocationTimeData hands the list back so the caller can read which
 * slots ended up selected. A tap anywhere on a time row is forwarded to its checkbox, so both
 * paths go through the same limit check.
 */
package com.pelvarel.venueiq.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.suggest_meeting.Slot;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;

import java.util.ArrayList;

public class MeetingLocationTimeSlotsAdapter extends RecyclerView.Adapter<MeetingLocationTimeSlotsAdapter.ViewHolder> {

    private String TAG = this.getClass().getSimpleName();
    /**
     * The adapter's own list, filled in the constructor. It holds the same Slot objects as the
     * caller's list, so selection changes made here are also seen through the caller's references.
     */
    ArrayList<Slot> mListLocationTimeSlotsData = new ArrayList<>();
    /**
     * Number of slots currently selected. It starts from the preselected slots, and the checkbox
     * listener keeps it at three or fewer.
     */
    private int mCheckedCount = 0;
    private VenuIQBaseActivity mContext;

    /* copy the given slots and count those already selected */
    public MeetingLocationTimeSlotsAdapter(ArrayList<Slot> mListLocationTimeSlotsData, VenuIQBaseActivity mContext) {
        this.mListLocationTimeSlotsData.clear();
        this.mListLocationTimeSlotsData.addAll(mListLocationTimeSlotsData);
        this.mContext = mContext;

        // Example: slots whose selected flags are true, false and true give a starting count of 2,
        // so the user can tick only one more.
        for (Slot mLocationTimeData : this.mListLocationTimeSlotsData) {
            if (mLocationTimeData.isSelected())
                mCheckedCount++;
        }
    }

    @Override
    public MeetingLocationTimeSlotsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                         int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_time_slots_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Slot mMeetingLocationTimeSlotData = mListLocationTimeSlotsData.get(position);
        Log.d(TAG, "onBindViewHolder-> " + mMeetingLocationTimeSlotData.getTitle());
        // Item type 2 is a selectable time row; any other type is drawn as a header showing the
        // slot title. Both branches set every visibility they rely on, because a recycled holder
        // still carries the previous row's state.
        if (mMeetingLocationTimeSlotData.getItemType() == 2) {
            holder.tvHeader.setVisibility(View.GONE);
            holder.mCheckBoxLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            /*Set value of views*/
            holder.tvName.setText(mMeetingLocationTimeSlotData.getMeetingTimeText());
            holder.chkSelected.setChecked(mMeetingLocationTimeSlotData.isSelected());
            // The slot is stored on the checkbox so the click listener can find the object to
            // update.
            holder.chkSelected.setTag(mMeetingLocationTimeSlotData);
            holder.mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This depends on the row layout: the second child of the row must be a
                    // RelativeLayout whose second child is the checkbox. Reordering the layout
                    // makes these casts throw.
                    CheckBox mLocationTimeCheckBox = (CheckBox)
                            ((RelativeLayout)((LinearLayout) view).getChildAt(1))
                                    .getChildAt(1);
                    // performClick toggles the checkbox and then runs its click listener, so row
                    // taps pass through the same three-slot check.
                    mLocationTimeCheckBox.performClick();
                }
            });

            holder.chkSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox mLocationTimeCheckBox = (CheckBox) view;
                    // isChecked already holds the new state here, because the toggle happens
                    // before the listener runs.
                    if (mLocationTimeCheckBox.isChecked())
                        mCheckedCount++;
                    else mCheckedCount--;
                    Log.d(TAG, "mCheckedCount--> " + mCheckedCount);
                    // Example: with three slots ticked, ticking a fourth raises the count to 4.
                    // The count then drops back to 3, the box is unticked, the slot stays
                    // unselected, and the alert explains the limit.
                    if (mCheckedCount > 3) {
                        mCheckedCount--;
                        mLocationTimeCheckBox.setChecked(false);
                        mContext.showAlert(mContext.getString(R.string.max_three_time_slots));
                    } else {
                        Slot mLocationTimeData = ((Slot) mLocationTimeCheckBox.getTag());
                        // Both calls reach the same Slot, since the tag was set to the bound slot.
                        mLocationTimeData.setSelected(mLocationTimeCheckBox.isChecked());
                        mMeetingLocationTimeSlotData.setSelected(mLocationTimeCheckBox.isChecked());
                    }
                }


            });
        } else {
            holder.mCheckBoxLayout.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            // Removes a listener left on a recycled holder that last showed a time row.
            holder.mParentLayout.setOnClickListener(null);
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.tvHeader.setText(mMeetingLocationTimeSlotData.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return mListLocationTimeSlotsData.size();
    }

    /*  Static inner class to initiate views */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvHeader;
        public CheckBox chkSelected;
        public LinearLayout mParentLayout;
        public View lineView;
        public View mCheckBoxLayout;

        public ViewHolder(View v) {
            super(v);
            mParentLayout = (LinearLayout) v.findViewById(R.id.location_time_row);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvHeader = (TextView) v.findViewById(R.id.tv_header);
            lineView = v.findViewById(R.id.line);
            mCheckBoxLayout = v.findViewById(R.id.checkbox_row);
            chkSelected = (CheckBox) v.findViewById(R.id.chkSelected);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, including the selection flags changed by the
     * checkboxes.
     */
    public ArrayList<Slot> getLocationTimeData() {
        return mListLocationTimeSlotsData;

    }
}
