/*
 * Lists ProgramListData entries in program_list_row rows and filters them in place. The
 * constructor keeps a full copy in arraylist; filter rebuilds the shared programData list from
 * that copy and refreshes the view, and updateData takes a new copy after the caller changes
 * programData. Two flags choose whether the time line includes the date and whether the arrow is
 * shown. Row taps report positions in the list as currently filtered.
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
import com.pelvarel.venueiq.models.program_list.ProgramListData;

import java.util.ArrayList;
import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.MyViewHolder> {

    private List<ProgramListData> programData;
    private final OnItemClickListener listener;
    private String TAG = ProgramAdapter.class.getSimpleName();
    private boolean mIsFromSpeaker = false, mIscomingFromProgram = false;
    /**
     * Unfiltered snapshot that filter reads from; programData cannot serve as the source because
     * filter clears it.
     */
    private List<ProgramListData> arraylist;

    public ProgramAdapter(boolean isComingFromSpeakersScreen, boolean isCommingFromProgram, List<ProgramListData> programData, OnItemClickListener listener) {
        this.mIsFromSpeaker = isComingFromSpeakersScreen;
        this.mIscomingFromProgram = isCommingFromProgram;
        this.programData = programData;
        this.listener = listener;
        arraylist = new ArrayList<>();
        arraylist.addAll(programData);
    }

    /**
     * Call after changing programData while no filter is active; if it is called while filtered,
     * the filtered subset becomes the new full list.
     */
    public void updateData() {
        arraylist = new ArrayList<>();
        arraylist.addAll(programData);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textProgramName, textProgramTime, textProgramLocation;
        public ImageView imgArrow;
        public MyViewHolder(View view) {
            super(view);
            textProgramName =  view.findViewById(R.id.text_program_name);
            textProgramTime = view.findViewById(R.id.text_program_time);
            textProgramLocation = view.findViewById(R.id.text_program_location);
            imgArrow = view.findViewById(R.id.iv_right_arrow);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.program_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ProgramListData data = programData.get(position);
        holder.textProgramName.setText(data.getName());

        // Binding time according to comming from speaker or home screen
        if(mIsFromSpeaker){
            holder.textProgramTime.setText(data.getDate() + " | " + data.getTime());
        }else{
            holder.textProgramTime.setText(data.getTime());
        }

        if(mIscomingFromProgram){ // list row without  arrow
            holder.imgArrow.setVisibility(View.INVISIBLE);
        }else{ // list row with arrow
            holder.imgArrow.setVisibility(View.VISIBLE);
        }


        holder.textProgramLocation.setText(data.getLocation());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position indexes programData as filtered at bind time, so the caller must
                // look it up in that same list.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return programData.size();
    }

    // Filter by date, and by name when a second text is given
    public void filter(String charText, String charTextLocation) {
        Log.d(TAG, "filter-->" + charText + "--" + arraylist.size());
        // programData is the caller's list, so clearing and refilling it here changes that list
        // too.
        programData.clear();
        // An empty date text restores every row and ignores the second text. With only a date
        // text, a row is kept if its date contains it anywhere, case-sensitively: "12" matches any
        // date containing "12". With both, the name must also contain the second text, ignoring
        // case: "key" matches "Keynote".
        if (charText.length() == 0) {
            programData.addAll(arraylist);
        } else if(charTextLocation.length() == 0){
            for (ProgramListData wp : arraylist) {
                Log.d(TAG, "filter--->>" + wp.getDate() + "---" + charText);
                if (wp.getDate().contains(charText)) {
                    programData.add(wp);
                }
            }
        }else {
            Log.d(TAG, "filter-->" + arraylist.size());
            for (ProgramListData wp : arraylist) {
                Log.d(TAG, "filter--->>" + wp.getDate() + "---" + charText);
                if (wp.getDate().contains(charText) && wp.getName().toLowerCase().contains(charTextLocation.toLowerCase())) {
                    programData.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
