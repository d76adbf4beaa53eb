/*
 * Shows speakers in a RecyclerView with name, designation and photo, and narrows the shown rows by
 * a name search. Two lists work together. speakersData is the caller's list, which is displayed
 * and rewritten in place by filter. arraylist is a private copy of the full set that filter
 * rebuilds from. The copy is taken in the constructor and again by updateData, which the caller
 * must call after changing the list outside filter. Taps report a position within the list as
 * currently shown.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.speaker_list.SpeakerListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpeakersAdapter extends RecyclerView.Adapter<SpeakersAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    private List<SpeakerListData> speakersData;
    private final OnItemClickListener listener;
    private Context mContext;
    /**
     * Holds every speaker for filter to rebuild from; filter reads this list and never writes it.
     */
    private List<SpeakerListData> arraylist;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textSpeakerName, textSpeakerPost;
        public ImageView imgSpeaker;

        public MyViewHolder(View itemView) {
            super(itemView);
            textSpeakerName = itemView.findViewById(R.id.text_speakers_name);
            textSpeakerPost = itemView.findViewById(R.id.text_speakers_post);
            imgSpeaker = itemView.findViewById(R.id.image_speaker_list_profile);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SpeakersAdapter(Context mContext, List<SpeakerListData> speakersData, OnItemClickListener listener) {
        this.mContext = mContext;
        this.speakersData = speakersData;
        arraylist = new ArrayList<>();
        arraylist.addAll(speakersData);
        this.listener = listener;
    }

    /**
     * If this is called while a filter is active, it copies only the filtered subset, and an empty
     * query can then no longer bring back the other rows.
     */
    public void updateData() {
        arraylist = new ArrayList<>();
        arraylist.addAll(speakersData);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.speaker_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SpeakerListData speakerListDataObj = speakersData.get(position);
        holder.textSpeakerName.setText(speakerListDataObj.getName());
        holder.textSpeakerPost.setText(speakerListDataObj.getDesignation());

        if (!StringUtil.isNullOrEmpty(speakerListDataObj.getImage())) {
            Picasso.with(mContext).load(speakerListDataObj.getImage())
                    .error(R.drawable.user_profile).placeholder(R.drawable.user_profile)
                    .into(holder.imgSpeaker);
        } else {
            Picasso.with(mContext).load("null").error(R.drawable.user_profile)
                    .placeholder(R.drawable.user_profile)
                    .into(holder.imgSpeaker);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position indexes speakersData after any filter, so the listener must look it
                // up in that list and not in an unfiltered one.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return speakersData.size();
    }

    public void filter(String query) {

        Log.d(TAG,"filter-->"+query+"--"+arraylist.size());

        // speakersData is the same object the caller passed in, so clearing it also clears the
        // caller's list.
        speakersData.clear();

        if (query.length() == 0) {
            speakersData.addAll(arraylist);
        } else {

            for (SpeakerListData wp : arraylist) {

                Log.d(TAG,"filter--->>"+wp.getName()+"---"+query);

                // The match is a case-insensitive substring test on the name: for names "Alpha"
                // and "Beta", query "AL" keeps only "Alpha" and query "a" keeps both. The query
                // must be non-null, since its length is read first.
                if (wp.getName().toLowerCase().contains(query.toLowerCase())) {
                    speakersData.add(wp);
                }
            }
        }
        // A single full refresh follows the rebuild, because no per-item changes are tracked.
        notifyDataSetChanged();
    }

}
