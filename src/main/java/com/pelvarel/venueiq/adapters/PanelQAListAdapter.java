/*
 * Supplies GetQuestionData entries to a BaseAdapter list, one question_list_row per item with the
 * question text, its like count and a like icon. The icon can be tapped only for questions the
 * user has not yet liked, and a tap reports the position to the OnItemClickListener.
 */
package com.pelvarel.venueiq.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.get_session_question.GetQuestionData;

import java.util.List;

public class PanelQAListAdapter extends BaseAdapter {

    private Context mContext;
    private final OnItemClickListener listener;
    private List<GetQuestionData> questionData;
    private LayoutInflater layoutInflater;

    public PanelQAListAdapter(Context mContext, List<GetQuestionData> questionData,OnItemClickListener listener) {
        this.mContext = mContext;
        this.questionData = questionData;
        this.listener = listener;
         layoutInflater = (LayoutInflater)this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return questionData.size();
    }
    @Override
    public Object getItem(int i) {
        return questionData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list keeps its order.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view argument is not used, so
        // nothing from an earlier row carries over.
        View v=  layoutInflater.inflate(R.layout.question_list_row, null);
        TextView textQuestion = v.findViewById(R.id.text_question);
        TextView textLikeCount = v.findViewById(R.id.text_question_like_count);
        final ImageView ivLike = v.findViewById(R.id.image_question_like);

        // binding data to views
        textQuestion.setText(questionData.get(position).getQuestion());
        textLikeCount.setText(String.valueOf(questionData.get(position).getLikeCount()));

        // checking for user like the question or not
        if(questionData.get(position).getUserLike()){
            ivLike.setImageResource(R.drawable.like_selected);
        }else {
            ivLike.setImageResource(R.drawable.like_unselected);
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
        return v;
    }

   public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
