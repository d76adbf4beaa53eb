/*
 * Lists a program's speakers in a RecyclerView, showing name, designation, company and photo in
 * each row, and sends a tapped speaker to the hosting ProgramDetailActivity. It takes the speaker
 * list by reference and reads it on every bind. Clicks go straight to the context instead of
 * through a listener, so a tap does nothing when the context is any other kind.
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
import com.pelvarel.venueiq.ui.activity.ProgramDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpeakerAdapterProgramDetail extends RecyclerView.Adapter<SpeakerAdapterProgramDetail.MyViewHolder> {

    List<ProgramDetailsSpeakerData> mSpeakerArrayList = new ArrayList<ProgramDetailsSpeakerData>();
    int position;
    Context mContext;
    String TAG = getClass().getSimpleName();

    public SpeakerAdapterProgramDetail(Context context, List<ProgramDetailsSpeakerData> speakerArrayList) {
        mContext = context;
        mSpeakerArrayList = speakerArrayList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_speakers, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        ProgramDetailsSpeakerData speakerData = mSpeakerArrayList.get(position);
        holder.textSpeakerName.setText(speakerData.getName());
        holder.textSpeakerPost.setText(speakerData.getDesignation());
        // The third text view shows the company, not a description.
        holder.textSpeakerDesc.setText(mSpeakerArrayList.get(position).getCompany());

        if (!StringUtil.isNullOrEmpty(speakerData.getImage())) {
            Picasso.with(mContext).load(speakerData.getImage())
                    .error(R.drawable.user_profile).placeholder(R.drawable.user_profile)
                    .into(holder.imgSpeaker);
        } else {
            // The default drawable also goes through Picasso, so this request replaces any pending
            // load on a reused image view that could otherwise overwrite it later.
            Picasso.with(mContext).load(R.drawable.user_profile).into(holder.imgSpeaker);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speaker object, not the position, is passed on; it is read from the list at
                // tap time.
                if (mContext instanceof ProgramDetailActivity) {
                    ((ProgramDetailActivity) mContext).onSpeakerClick(mSpeakerArrayList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSpeakerArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textSpeakerName, textSpeakerPost, textSpeakerDesc;
        public ImageView imgSpeaker;

        public MyViewHolder(View itemView) {
            super(itemView);
            textSpeakerName = (TextView) itemView.findViewById(R.id.text_question_title);
            textSpeakerPost = (TextView) itemView.findViewById(R.id.text_question_designation);
            textSpeakerDesc = (TextView) itemView.findViewById(R.id.text_question_desc);
            imgSpeaker = (ImageView) itemView.findViewById(R.id.img_hunt);
        }
    }
}
