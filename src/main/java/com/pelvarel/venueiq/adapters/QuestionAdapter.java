/*
 * Shows session questions in a RecyclerView, each row with the question text, its like count and a
 * like icon. The icon reflects whether the current user already liked the question. Only unliked
 * rows pass an icon tap to the listener, with the row position. The list is held by reference and
 * read on each bind, so a like recorded in it appears once the caller notifies the adapter.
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
import com.pelvarel.venueiq.models.get_session_question.GetQuestionData;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder> {

    private List<GetQuestionData> questionData;
    private final OnItemClickListener listener;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textQuestion, textLikeCount;
        public ImageView imageLike;

        public MyViewHolder(View itemView) {
            super(itemView);
            textQuestion = (TextView) itemView.findViewById(R.id.text_question);
            textLikeCount = (TextView) itemView.findViewById(R.id.text_question_like_count);
            imageLike = (ImageView) itemView.findViewById(R.id.image_question_like);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public QuestionAdapter(Context mContext, List<GetQuestionData> questionData, OnItemClickListener listener) {
        this.mContext = mContext;
        this.questionData = questionData;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GetQuestionData questionDataObj = questionData.get(position);
        holder.textQuestion.setText(questionDataObj.getQuestion());
        // String.valueOf hands setText a string; if the count is an int, passing it straight to
        // setText would make it be read as a string resource id.
        holder.textLikeCount.setText(String.valueOf(questionDataObj.getLikeCount()));

        // A question the user already liked gets the selected icon and any click listener is
        // cleared. For an unliked question, taps on the icon go to the listener with this
        // position.
        if (questionDataObj.getUserLike()) {
            holder.imageLike.setImageResource(R.drawable.like_selected);
            // Clearing matters because holders are reused: a holder last bound to an unliked
            // question would otherwise keep its listener and still accept taps.
            holder.imageLike.setOnClickListener(null);
        } else {
            holder.imageLike.setImageResource(R.drawable.like_unselected);
            holder.imageLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time, and it indexes questionData.
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return questionData.size();
    }
}
