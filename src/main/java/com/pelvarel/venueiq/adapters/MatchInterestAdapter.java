package com.pelvarel.venueiq.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.my_profile.MatchInterest;

import java.util.ArrayList;

/**
 * Checkbox list of match interests. Selection is written into the MatchInterest objects of the
 * supplied list, and getMatchInterests() returns that same list.
 */
public class MatchInterestAdapter extends RecyclerView.Adapter<MatchInterestAdapter.ViewHolder>{
    private String TAG = getClass().getSimpleName();
    // Array list to indicate which checkboxes are checked


    ArrayList<MatchInterest> mMatchInterestList = new ArrayList<MatchInterest>();

    public MatchInterestAdapter(ArrayList<MatchInterest> mMatchInterestList) {
        this.mMatchInterestList = mMatchInterestList;
    }

    @Override
    public MatchInterestAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.match_interest_row, null);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {

        viewHolder.tvName.setText(mMatchInterestList.get(pos).getName());

        // The checked state is set before the listener is attached. setChecked does not trigger
        // the click listener, so binding never alters the model.
        viewHolder.chkSelected.setChecked(mMatchInterestList.get(pos).isSelected());

        viewHolder.chkSelected.setTag(mMatchInterestList.get(pos));

        // A tap on the row is forwarded to the checkbox. This requires the row to be a
        // LinearLayout whose first child is a RelativeLayout with the CheckBox at index 1.
        viewHolder.mCheckBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout linearLayout = (LinearLayout) view;
                RelativeLayout relativeLayout = (RelativeLayout)linearLayout.getChildAt(0);
                CheckBox aSwitch = (CheckBox)relativeLayout.getChildAt(1);
                aSwitch.performClick();
            }
        });

        // The tag and mMatchInterestList.get(pos) are the same MatchInterest, so selection is
        // recorded once, in the list object.
        viewHolder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                MatchInterest matchInterest = (MatchInterest) cb.getTag();

                matchInterest.setSelected(cb.isChecked());
                mMatchInterestList.get(pos).setSelected(cb.isChecked());

            }
        });

    }

    @Override
    public int getItemCount() {
        return mMatchInterestList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public MatchInterest singleMatch;
        public LinearLayout mCheckBoxLayout;
        public TextView tvName;
        public CheckBox chkSelected;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            mCheckBoxLayout = (LinearLayout) itemLayoutView.findViewById(R.id.checkbox_row);
            tvName = (TextView) itemLayoutView.findViewById(R.id.tv_name);
            chkSelected = (CheckBox) itemLayoutView.findViewById(R.id.chkSelected);

        }
    }

    public ArrayList<MatchInterest> getMatchInterests() {
        return mMatchInterestList;
    }

}
