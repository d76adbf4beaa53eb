/*
 * Shows one program speaker, chosen by position from a list, as a single clickable page with the
 * name, designation, company and photo. Data comes from the constructor, or from the arguments in
 * onCreateView after the system recreates the fragment through the empty constructor. The view is
 * inflated and bound once, then cached. A tap on the page hands the selected speaker to the host,
 * but only when that host is a ProgramDetailActivity.
 */
package com.pelvarel.venueiq.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.program_details.ProgramDetailsSpeakerData;
import com.pelvarel.venueiq.ui.activity.ProgramDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SpeakerFragment extends Fragment {

    /**
     * Uses the simple name of the runtime class, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();
    TextView mTextTitle, mTextDesc, mTextDesig;
    ImageView mImgHunt;
    Context detailsActivity;
    int position;
    /**
     * Starts empty and is only ever filled by addAll, so the constructor and the restore path both
     * add to this one list.
     */
    List<ProgramDetailsSpeakerData> mSpeakerArrayList = new ArrayList<>();
    View view = null;
    RelativeLayout mLayoutImg, mLayoutDesc;

    public SpeakerFragment() {
    }

    /**
     * The list is copied into this fragment's own list, so later changes to the caller's list are
     * not seen here. The position and list are also kept as arguments, so a fragment that the
     * system recreates through the empty constructor takes them back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public SpeakerFragment(Context detailsActivity, int position, List<ProgramDetailsSpeakerData> mSpeakerArrayList) {

        this.detailsActivity = detailsActivity;
        this.position = position;
        this.mSpeakerArrayList.addAll(mSpeakerArrayList);
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        // Copied into an ArrayList because putSerializable needs a Serializable, which List does
        // not promise. The speaker objects must also be serializable for the bundle to be saved.
        arguments.putSerializable("speakers", new ArrayList<>(mSpeakerArrayList));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null context marks recreation. The list was created empty, so refilling it from the
        // arguments adds each speaker once. The cast is unchecked and relies on "speakers" holding
        // ProgramDetailsSpeakerData items.
        if (detailsActivity == null) {
            detailsActivity = getActivity();
            position = getArguments().getInt("position");
            mSpeakerArrayList.addAll((List<ProgramDetailsSpeakerData>) getArguments().getSerializable("speakers"));
        }
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_speakers, null);

            mTextTitle = (TextView) view.findViewById(R.id.text_question_title);
            mTextDesig = (TextView) view.findViewById(R.id.text_question_designation);
            mTextDesc = (TextView) view.findViewById(R.id.text_question_desc);
            mImgHunt = (ImageView) view.findViewById(R.id.img_hunt);

            // position must be a valid index into the list. Note that the company goes into the
            // description view.
            mTextTitle.setText(mSpeakerArrayList.get(position).getName());
            mTextDesig.setText(mSpeakerArrayList.get(position).getDesignation());
            mTextDesc.setText(mSpeakerArrayList.get(position).getCompany());
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT, 1);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT, 2);


            // A null or empty URL falls back to the default profile drawable. That drawable is
            // also the placeholder and error image when a real URL is loaded.
            if (!StringUtil.isNullOrEmpty(mSpeakerArrayList.get(position).getImage())) {
                Picasso.with(detailsActivity).load(mSpeakerArrayList.get(position).getImage()).
                        error(R.drawable.user_profile).
                        placeholder(R.drawable.user_profile).
                        into(mImgHunt);
            } else {

                Picasso.with(detailsActivity).load(R.drawable.user_profile).into(mImgHunt);

            }
            // The listener reads the position and list at click time. A host of any other type
            // gets no callback.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (detailsActivity instanceof ProgramDetailActivity) {
                        ((ProgramDetailActivity) detailsActivity).onSpeakerClick(mSpeakerArrayList.get(position));
                    }

                }
            });

        }
        return view;
    }
}
