package com.pelvarel.venueiq.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.grip_match.DelegateData;
import com.pelvarel.venueiq.models.grip_match.GripData;
import com.pelvarel.venueiq.ui.activity.GripMatchActivity;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.activity.WhoIsHereActivity;
import com.pelvarel.venueiq.ui.utils.GripProgressBar;

import java.util.List;

/**
 * Card-style list adapter for grip match suggestions. Each row binds one GripData's DelegateData,
 * and the skip and interested buttons report back through OnItemClickListener.
 */
public class GripMatchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GripData> gripList;
    private VenuIQBaseActivity mContext;
    private final OnItemClickListener listener;

    public GripMatchAdapter(List<GripData> gripList, VenuIQBaseActivity context, OnItemClickListener listener){
        this.gripList = gripList;
        this.mContext = context;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return gripList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the GripData, so callers must index gripList to reach
        // the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // ViewHolder will buffer the access to the individual fields of the row
// layout

        ViewHolder holder;

        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder stored in the view tag, so every field set below must be reset on each bind.
        if (view == null) {
            inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.grip_item, parent, false);
            // Find the child views.
            holder = new ViewHolder();
            holder.textName = (TextView) view.findViewById(R.id.text_connect_name);
            holder.textDesignation = (TextView) view.findViewById(R.id.text_connect_desig);
            holder.textCompany = (TextView) view.findViewById(R.id.text_connect_role);
            holder.textLastSeen = (TextView) view.findViewById(R.id.text_connect_last_seen);
            holder.textLookingToMeet = (TextView) view.findViewById(R.id.text_looking_to_meet);
            holder.textInterestedIn = (TextView) view.findViewById(R.id.text_interestedin);
            holder.textPotentialMatch = (TextView) view.findViewById(R.id.text_potential_match);
            holder.textLookingToMeetHeading = (TextView) view.findViewById(R.id.text_looking_to_meet_heading);
            holder.textInterestedInHeading = (TextView) view.findViewById(R.id.text_interestedin_heading);
            holder.textPotentialMatchHeading = (TextView) view.findViewById(R.id.text_potential_match_heading);
            holder.linearGripCard = (View) view.findViewById(R.id.linear_grip_card);
            ((GradientDrawable) holder.linearGripCard.getBackground()).setColor(Color.parseColor(VenuIQApplication.mListRowColor));
            holder.background = (FrameLayout) view.findViewById(R.id.background);
            holder.backgroundTwo = (View) view.findViewById(R.id.background_two);
            holder.layoutLookingToMeet = (LinearLayout) view.findViewById(R.id.layout_looking_to_meet);
            holder.layoutInterestedIn = (LinearLayout) view.findViewById(R.id.layout_interestedin);
            holder.layoutPotentialMatch = (LinearLayout) view.findViewById(R.id.layout_potential_match);

            holder.imgUser = (ImageView) view.findViewById(R.id.image_connect_profile);
            holder.textSkipBtn = (TextView) view.findViewById(R.id.text_skip);
            holder.textInterestedBtn = (TextView) view.findViewById(R.id.text_interested);
            holder.textBio = (TextView) view.findViewById(R.id.text_bio);
            holder.textBioHeading = (TextView) view.findViewById(R.id.text_bio_heading);
            holder.layoutVoteBar = (LinearLayout) view.findViewById(R.id.layout_votebar);
            holder.gripProgressBar = (GripProgressBar) view.findViewById(R.id.grip_progressbar);
            // Link each ViewHolder to its row object.
            view.setTag(holder);
        } else {
            // View recycled !
            // no need to inflate
            // no need to find the child views.

            holder = (ViewHolder) view.getTag();
        }

        // Bind the data efficiently with the holder.


        final ViewHolder viewHolder = holder;
        // Assumes getDelegateData() is non-null for every entry. The "" + prefix below turns a
        // null name, designation or company into the text "null" rather than failing.
        final DelegateData delegateData = gripList.get(position).getDelegateData();
        holder.textName.setText("" + delegateData.getName());
        holder.textDesignation.setText("" + delegateData.getDesignation());
        holder.textCompany.setText("" + delegateData.getCompany());
        if (StringUtil.isNullOrEmpty(delegateData.getDescription())) {
            holder.textBioHeading.setVisibility(View.GONE);
            holder.textBio.setText(delegateData.getDescription());
        } else {
            holder.textBioHeading.setVisibility(View.VISIBLE);
            holder.textBio.setText(delegateData.getDescription());
        }
        // Rows without an image load a null model, so a recycled row's previous image is cleared.
        if (StringUtil.isNullOrEmpty(delegateData.getImage())) {
            Glide.with(mContext).load((String) null).into(holder.imgUser);
        } else
            Glide.with(mContext).load(delegateData.getImage()).into(holder.imgUser);
        // The last-seen line needs three things: a location map, an active gateway
        // (isGatewayActive() == 1) and a non-empty hall name. Otherwise it is hidden.
        if (delegateData.getLocationMap() != null && mContext.isGatewayActive() == 1) {
            holder.textLastSeen.setVisibility(View.VISIBLE);
            if (!StringUtil.isNullOrEmpty(delegateData.getLocationMap().getHallName()))
                holder.textLastSeen.setText(String.format(mContext.getString(R.string.last_seen), delegateData.getLocationMap().getHallName()));
            else
                holder.textLastSeen.setVisibility(View.GONE);
        } else
            holder.textLastSeen.setVisibility(View.GONE);

        // getMatchInterests() and getSubjectInterests() must not be null. An empty list hides both
        // the section and its text, and a non-empty one is shown comma-joined, e.g. ["AI", "IoT"]
        // becomes "AI, IoT".
        if (delegateData.getMatchInterests().isEmpty()) {
            holder.layoutLookingToMeet.setVisibility(View.GONE);
            holder.textLookingToMeet.setVisibility(View.GONE);
        }
        else {
            holder.layoutLookingToMeet.setVisibility(View.VISIBLE);
            holder.textLookingToMeet.setVisibility(View.VISIBLE);
            holder.textLookingToMeet.setText(TextUtils.join(", ", delegateData.getMatchInterests()));
        }
        if (delegateData.getSubjectInterests().isEmpty()) {
            holder.layoutInterestedIn.setVisibility(View.GONE);
            holder.textInterestedIn.setVisibility(View.GONE);
        }
        else {
            holder.layoutInterestedIn.setVisibility(View.VISIBLE);
            holder.textInterestedIn.setVisibility(View.VISIBLE);
            holder.textInterestedIn.setText(TextUtils.join(", ", delegateData.getSubjectInterests()));
        }
        // Only a case-insensitive "no" hides the potential-match line. Any other value shows it,
        // and a null answer throws here.
        if (delegateData.getAnswer().equalsIgnoreCase("no")){
            holder.layoutPotentialMatch.setVisibility(View.GONE);
            holder.textPotentialMatch.setVisibility(View.GONE);
        }else{
            holder.layoutPotentialMatch.setVisibility(View.VISIBLE);
            holder.textPotentialMatch.setVisibility(View.VISIBLE);
            holder.textPotentialMatch.setText(String.format(mContext.getString(R.string.match_text), delegateData.getName()));
        }

        // When hosted by WhoIsHereActivity, the most recently bound holder is published through a
        // static field on GripMatchActivity, so it always points at the last row bound.
        if (mContext instanceof WhoIsHereActivity) {
            GripMatchActivity.mGripMatchViewHolder = holder;
        }

        // The stacked backgrounds behind the card fade out when there are fewer cards to stack.
        // With under 3 items the second layer is hidden, and with under 2 the first layer is
        // hidden too. Alpha is never restored to 1 here.
        if (gripList.size() < 3) {
            holder.backgroundTwo.setAlpha(0.0f);
        }

        if (gripList.size() < 2) {
            // background is a static field of ViewHolder, so this write and the assignment at
            // inflation are shared by every holder. The last inflated row's FrameLayout wins.
            viewHolder.background.setAlpha(0.0f);
        }

        // The listeners capture this bind's position and are replaced on every bind, so a recycled
        // row reports its current position.
        holder.textSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, false);
            }
        });

        holder.textInterestedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, true);
            }
        });

        /*SETTING VOTEBAR BASED ON MATCH SCORE*/

        int count = Integer.valueOf(Double.valueOf(delegateData.getRtm_score() * 100).intValue());
        // The match score is read as a fraction and shown as a whole percent. For example, 0.734
        // becomes 73 after intValue() truncation, and the bar max is fixed at 100.
        holder.gripProgressBar.setMax(100);
        holder.gripProgressBar.setProgress(count);
        holder.gripProgressBar.setText(count + "%");
        holder.gripProgressBar.setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));

        // Once the bio view has been laid out, its max lines are capped to the number of whole
        // lines that fit its height. For example, a 130px height with 40px lines gives 3. The
        // listener removes itself after it first runs, so each bind registers a new one-shot
        // listener.
        holder.textBio.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int linesCanHave = viewHolder.textBio.getHeight() / viewHolder.textBio.getLineHeight();
                viewHolder.textBio.setMaxLines(linesCanHave);
                viewHolder.textBio.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        return view;
    }

    /**
     * Caches the row's child views so that findViewById runs only at inflation.
     */
    public static class ViewHolder {
        public TextView textName;
        public TextView textLastSeen, textLookingToMeet, textInterestedIn, textPotentialMatch,
                textLookingToMeetHeading, textInterestedInHeading, textPotentialMatchHeading;
        public TextView textDesignation;
        public TextView textCompany;
        public TextView textBioHeading, textBio;
        public ImageView imgUser;
        public TextView textSkipBtn;
        public TextView textInterestedBtn;
        public LinearLayout layoutLookingToMeet, layoutInterestedIn, layoutPotentialMatch;
        public LinearLayout layoutVoteBar;
        public static FrameLayout background;
        public View backgroundTwo;
        public View linearGripCard;
        public GripProgressBar gripProgressBar;
    }

    /**
     * isMatched is true from the interested button and false from the skip button.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean isMatched);
    }
}
