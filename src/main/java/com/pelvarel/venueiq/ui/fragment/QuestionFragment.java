/*
 * Shows one scavenger hunt question, picked by position from a list: a title, a scrollable
 * description and an optional image. The list and position come from the constructor, or from the
 * arguments bundle in onCreateView when the system recreates the fragment through the empty
 * constructor. The inflated view is cached in a field, so later onCreateView calls return the same
 * view without binding it again. When the question has an image, the image and description panes
 * share the space equally; otherwise the image pane is hidden and the description weight is
 * raised.
 */
package com.pelvarel.venueiq.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.scavanger_hunt.ScavangerHuntQuestions;
import com.pelvarel.venueiq.ui.activity.ScavangerHuntDetailsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class QuestionFragment extends Fragment {

    String TAG = "QuestionFragment";
    TextView mTextTitle, mTextDesc;
    ImageView mImgHunt;
    ScavangerHuntDetailsActivity detailsActivity;
    int position;
    ArrayList<ScavangerHuntQuestions> mHuntQuestionsArrayList;
    View view = null;
    RelativeLayout mLayoutImg, mLayoutDesc;


    public QuestionFragment() {
    }


    /**
     * The position and list are also kept as arguments, so a fragment that the system recreates
     * through the empty constructor takes them back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public QuestionFragment(ScavangerHuntDetailsActivity detailsActivity, int position, ArrayList<ScavangerHuntQuestions> mHuntQuestionsArrayList) {
        this.detailsActivity = detailsActivity;
        this.position = position;
        this.mHuntQuestionsArrayList = mHuntQuestionsArrayList;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        // putParcelableArrayList requires ScavangerHuntQuestions to be Parcelable; the restore
        // path in onCreateView reads the list back under the same "questions" key.
        arguments.putParcelableArrayList("questions", mHuntQuestionsArrayList);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null list marks a fragment built through the empty constructor. The activity is then
        // taken from getActivity and must be a ScavangerHuntDetailsActivity, or the cast throws
        // ClassCastException.
        if (mHuntQuestionsArrayList == null) {
            detailsActivity = (ScavangerHuntDetailsActivity) getActivity();
            position = getArguments().getInt("position");
            mHuntQuestionsArrayList = getArguments().getParcelableArrayList("questions");
        }
        // Only the first call inflates and binds. position must be a valid index into the list, or
        // get throws IndexOutOfBoundsException.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_questions, null);

            mTextTitle = (TextView) view.findViewById(R.id.text_question_title);
            mTextDesc = (TextView) view.findViewById(R.id.text_question_desc);
            mImgHunt = (ImageView) view.findViewById(R.id.img_hunt);
            mLayoutImg = (RelativeLayout) view.findViewById(R.id.layout_img);
            mLayoutDesc = (RelativeLayout) view.findViewById(R.id.layout_desc);

            mTextTitle.setText(mHuntQuestionsArrayList.get(position).getTitle());
            // Lets a long description scroll inside the text view itself.
            mTextDesc.setMovementMethod(new ScrollingMovementMethod());
            mTextDesc.setText(mHuntQuestionsArrayList.get(position).getDescription());

            // With an image URL, both panes get weight 1, which gives a 1:1 split of the parent
            // LinearLayout. The loading drawable shows while the image loads and also when the
            // load fails.
            if (!StringUtil.isNullOrEmpty(mHuntQuestionsArrayList.get(position).getImage())) {
                Picasso.with(detailsActivity).load(mHuntQuestionsArrayList.get(position).getImage()).error(R.drawable.ic_loading).
                        placeholder(R.drawable.ic_loading).into(mImgHunt);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayoutImg.getLayoutParams();
                layoutParams.weight = 1;
                mLayoutImg.setVisibility(View.VISIBLE);
                mLayoutImg.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams descLayoutParams = (LinearLayout.LayoutParams) mLayoutDesc.getLayoutParams();
                descLayoutParams.weight = 1;
                mLayoutDesc.setLayoutParams(descLayoutParams);
            } else {

                // No image: the image pane goes GONE and the description pane's existing params
                // get weight 2.
                LinearLayout.LayoutParams descLayoutParams = (LinearLayout.LayoutParams) mLayoutDesc.getLayoutParams();
                descLayoutParams.weight = 2;
                mLayoutImg.setVisibility(View.GONE);
                mLayoutDesc.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }
}
