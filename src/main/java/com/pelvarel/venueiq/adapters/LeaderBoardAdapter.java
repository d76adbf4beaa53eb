package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.leaderboard.LeaderBoardData;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranked leaderboard list. Rank is derived from list position, so the supplied list must already
 * be sorted.
 */
public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.MyViewHolder> {

    private String TAG = getClass().getSimpleName();
    List<LeaderBoardData> mListLeaderBoard = new ArrayList<>();
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textPosition;
        public TextView textName;
        public TextView textLevel;
        public TextView textTime;
        public ImageView imgUser;

        public MyViewHolder(View view) {
            super(view);
            textPosition = (TextView) view.findViewById(R.id.text_position);
            textName = (TextView) view.findViewById(R.id.text_name);
            textLevel = (TextView) view.findViewById(R.id.text_level);
            textTime = (TextView) view.findViewById(R.id.text_time);
            imgUser = (ImageView) view.findViewById(R.id.img_user);
        }
    }


    public LeaderBoardAdapter(Context mContext, List<LeaderBoardData> mListLeaderBoard) {
        this.mContext = mContext;
        this.mListLeaderBoard = mListLeaderBoard;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leader_board_row, parent, false);

        // The row colour is applied once per created holder, and mListRowColor must be parseable
        // by Color.parseColor.
        itemView.setBackgroundColor(Color.parseColor(VenuIQApplication.mListRowColor));

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final LeaderBoardData data = mListLeaderBoard.get(position);
        // Rank is one-based, e.g. position 0 shows "1".
        holder.textPosition.setText(String.valueOf(position+1));
        holder.textName.setText(data.getName());
        holder.textLevel.setText(String.valueOf(data.getLevel()));
        // Elapsed time is taken as seconds and multiplied to milliseconds as an int. A null
        // elapsed time throws, and values above about 2,147,483 seconds overflow.
        holder.textTime.setText(String.valueOf(VenuIQUtil.convertMilliSec(data.getElapsedTime().intValue() * 1000)));
        // The profile image is chosen in order: own image, then LinkedIn image, then a
        // deliberately unloadable path. Every case sets the user_profile placeholder, so recycled
        // rows never keep a stale photo.
        if (!StringUtil.isNullOrEmpty(data.getImage()))
            Picasso.with(mContext).load(data.getImage()).error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(holder.imgUser);
        else if (!StringUtil.isNullOrEmpty(data.getLinkedInProfileImage()))
            Picasso.with(mContext).load(data.getLinkedInProfileImage()).error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(holder.imgUser);
        else
            Picasso.with(mContext).load("null").error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(holder.imgUser);
    }

    @Override
    public int getItemCount() {
        return mListLeaderBoard.size();
    }


}
