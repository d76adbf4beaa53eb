/*
 * Binds a list of program speakers into RecyclerView rows, each showing name, designation and a
 * profile photo, and reports row taps by position. The caller supplies the list and a listener.
 * The adapter keeps the list by reference and reads it on every bind, so changes to it show once
 * the caller notifies the adapter. Photos load through Picasso, with a default profile drawable as
 * placeholder and on failure.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.program_details.ProgramDetailsSpeakerData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProgramDetailAdapter extends RecyclerView.Adapter<ProgramDetailAdapter.MyViewHolder> {

    private List<ProgramDetailsSpeakerData> mprogramDetailSpeakerData;
    private final OnItemClickListener listener;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextSpeakerName, mTextSpeakerDesig;
        public ImageView mImageSpeakerProfile;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextSpeakerName = itemView.findViewById(R.id.text_speaker_name);
            mTextSpeakerDesig = itemView.findViewById(R.id.text_speaker_desig);
            mImageSpeakerProfile = itemView.findViewById(R.id.image_speaker_profile);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ProgramDetailAdapter(Context mContext, List<ProgramDetailsSpeakerData> mprogramDetailSpeakerData, OnItemClickListener listener) {
        this.mprogramDetailSpeakerData = mprogramDetailSpeakerData;
        this.listener = listener;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.program_speaker_detail_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ProgramDetailsSpeakerData speakerData = mprogramDetailSpeakerData.get(position);

        holder.mTextSpeakerName.setText(speakerData.getName());
        holder.mTextSpeakerDesig.setText(speakerData.getDesignation());

        // Only a non-empty image string starts a Picasso load; the default drawable covers both
        // the wait and a failed load.
        if (!StringUtil.isNullOrEmpty(mprogramDetailSpeakerData.get(position).getImage())) {
            Picasso.with(mContext).load(mprogramDetailSpeakerData.get(position).getImage())
                    .error(R.drawable.user_profile).placeholder(R.drawable.user_profile)
                    .into(holder.mImageSpeakerProfile);
        } else {
            // The holder may be reused from a row whose photo request is still running; cancelling
            // that request stops its late result from replacing the default image set next.
            Picasso.with(mContext).cancelRequest(holder.mImageSpeakerProfile);
            holder.mImageSpeakerProfile.setImageResource(R.drawable.user_profile);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so the adapter must be built with a
                // non-null listener for taps to work.
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mprogramDetailSpeakerData.size();
    }
}
