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
import com.pelvarel.venueiq.models.conf_configuration.Hall;

import java.util.ArrayList;

/**
 * Checkbox list of halls. Selection is written straight into the Hall objects of the supplied
 * list, which getLastLocations() returns as the same instance.
 */
public class LastLocationAdapter extends RecyclerView.Adapter<LastLocationAdapter.ViewHolder>{
    private String TAG = getClass().getSimpleName();
    // Array list to indicate which checkboxes are checked


    ArrayList<Hall> mListHallData = new ArrayList<Hall>();

    public LastLocationAdapter(ArrayList<Hall> mListHallData) {
        this.mListHallData = mListHallData;
    }

    @Override
    public LastLocationAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.match_interest_row, null);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {

        viewHolder.tvName.setText(mListHallData.get(pos).getTitle());

        viewHolder.chkSelected.setChecked(mListHallData.get(pos).isSelected());

        viewHolder.chkSelected.setTag(mListHallData.get(pos));

        // Tapping anywhere on the row forwards to the checkbox. This relies on the layout
        // structure: the row must be a LinearLayout whose first child is a RelativeLayout with the
        // CheckBox at index 1, or the casts throw.
        viewHolder.mCheckBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout linearLayout = (LinearLayout) view;
                RelativeLayout relativeLayout = (RelativeLayout)linearLayout.getChildAt(0);
                CheckBox aSwitch = (CheckBox)relativeLayout.getChildAt(1);
                aSwitch.performClick();
            }
        });

        // The Hall tagged on the checkbox is the same object as mListHallData.get(pos), so both
        // setSelected calls update one Hall.
        viewHolder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                Hall hall = (Hall) cb.getTag();

                hall.setSelected(cb.isChecked());
                mListHallData.get(pos).setSelected(cb.isChecked());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListHallData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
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

    public ArrayList<Hall> getLastLocations() {
        return mListHallData;
    }

}
