/*
 * Shows each PollListData as a row that is either open for voting or showing results. An open poll
 * (status 1 and not yet voted by the delegate) gets one RadioButton per option, and each choice is
 * recorded in mListVoteData as one VoteData per poll id. Any other poll shows one progress bar per
 * option, scaled to the poll's total votes, plus an info icon. That icon shows the delegate
 * message through PollListActivity.showAlert when the context is that activity. mListVoteData is
 * public and keeps its entries across rebinds.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.poll_list.Option;
import com.pelvarel.venueiq.models.poll_list.PollListData;
import com.pelvarel.venueiq.models.poll_vote.VoteData;
import com.pelvarel.venueiq.ui.activity.PollListActivity;

import java.util.ArrayList;
import java.util.List;

public class PollListAdapter extends RecyclerView.Adapter<PollListAdapter.MyViewHolder> {

    private List<PollListData> mListPoll = new ArrayList<>();
    private String TAG = PollListAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private int mPaddingLeft;
    private int mPaddingTop;
    private Context mContext;
    public List<VoteData> mListVoteData = new ArrayList<>();

    public PollListAdapter(Context context, List<PollListData> listData) {
        this.mContext = context;
        this.mListPoll = listData;
        // Pixel sizes resolved once: the left value is the side margin of radio buttons and side
        // padding of vote bars, and the top value is the vertical padding of vote bars.
        mPaddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen._15sdp);
        mPaddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen._3sdp);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textQuestion, textVoteStatusTitle;
        public RadioGroup layoutOptions;
        public LinearLayout layoutVoteBar;
        public ImageView imgInfo;

        public MyViewHolder(View view) {
            super(view);
            imgInfo = view.findViewById(R.id.img_info);
            textVoteStatusTitle = (TextView) view.findViewById(R.id.text_vote_status_title);
            textQuestion = (TextView) view.findViewById(R.id.text_que);
            layoutOptions = view.findViewById(R.id.radiogroup);
            // Set once per holder, so the colour stays the same when the holder is rebound.
            layoutOptions.setBackgroundColor(Color.parseColor(VenuIQApplication.mListRowColor));
            layoutVoteBar = view.findViewById(R.id.layout_votebar);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored because the results branch of onBindViewHolder reuses it to inflate vote bars;
        // RecyclerView creates a holder before binding it, so it is set by then.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.poll_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PollListData pollListData = mListPoll.get(position);
        holder.textQuestion.setText(pollListData.getQuestion());

        if (pollListData.getStatus() == 1 && !pollListData.getDelegateVoted()) {
            holder.layoutOptions.setVisibility(View.VISIBLE);
            holder.layoutVoteBar.setVisibility(View.GONE);
            holder.textVoteStatusTitle.setVisibility(View.GONE);
            holder.imgInfo.setVisibility(View.GONE);
            // Holders are recycled, so the previous poll's buttons are removed before this poll's
            // options are added.
            holder.layoutOptions.removeAllViews();
            for (final Option model : pollListData.getOption()) {
                RadioButton rdbtn = new RadioButton(mContext);
                // The option id becomes the view id, so onCheckedChanged receives the option id
                // directly; option ids therefore need to be distinct within a poll.
                rdbtn.setId(model.getOptionId());
                rdbtn.setText(model.getOption());
                rdbtn.setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(mPaddingLeft, 0, mPaddingLeft, 0);
                rdbtn.setLayoutParams(params);
                holder.layoutOptions.addView(rdbtn);
            }

            holder.layoutOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int optionId) {
                    // Upserts the choice: an existing VoteData for this poll id has its option id
                    // overwritten, otherwise a new one is appended, so this listener never adds a
                    // second entry for the same poll. Poll ids are compared as strings, ignoring
                    // case.
                    boolean isFound = false;
                    Log.d(TAG, "radio btn id --> " + optionId);
                    for (VoteData model : mListVoteData) {
                        if (model.getPollId().equalsIgnoreCase(String.valueOf(pollListData.getPollId()))) {
                            model.setOptionId(String.valueOf(optionId));
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        VoteData voteData = new VoteData();
                        voteData.setPollId(String.valueOf(pollListData.getPollId()));
                        voteData.setOptionId(String.valueOf(optionId));
                        mListVoteData.add(voteData);
                    }
                }
            });

        } else {
            holder.layoutOptions.setVisibility(View.GONE);
            holder.textVoteStatusTitle.setVisibility(View.GONE);
            holder.imgInfo.setVisibility(View.VISIBLE);
            holder.layoutVoteBar.setVisibility(View.VISIBLE);
            holder.textVoteStatusTitle.setText(pollListData.getDelegateMessage());
            holder.imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mContext instanceof PollListActivity){
                        ((PollListActivity) mContext).showAlert(pollListData.getDelegateMessage());
                    }
                }
            });

            // Cleared first for the same recycling reason as the radio group.
            holder.layoutVoteBar.removeAllViews();
            int count = 1;
            for (Option option : pollListData.getOption()) {
                View childView = inflater.inflate(R.layout.layout_vote_bar, null);
                TextView textVoteBarTitle = (TextView) childView.findViewById(R.id.text_vote_bar);
                textVoteBarTitle.setText(option.getOption());
                textVoteBarTitle.setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
                TextRoundCornerProgressBar progressBar = (TextRoundCornerProgressBar) childView.findViewById(R.id.vote_progress_bar);
                // The bar's maximum is the poll's total votes and its progress the option's count,
                // so bar lengths are shares of the total.
                progressBar.setMax(pollListData.getTotalVote());
                progressBar.setProgress(option.getVoteCount());
                progressBar.setTextProgressColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
                // The cast truncates: 3 votes of 8 gives 0.375 * 100 = 37.5, shown as "37%". A
                // share that truncates to 0 shows no text instead of "0%".
                int progress = (int) ((float) option.getVoteCount() / pollListData.getTotalVote() * 100);
                if(progress > 0){
                    progressBar.setProgressText(progress + "%");
                }else{
                    progressBar.setProgressText("");
                }

                count++;
                childView.setPadding(mPaddingLeft,mPaddingTop , mPaddingLeft, mPaddingTop);
                holder.layoutVoteBar.addView(childView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mListPoll.size();
    }

}
