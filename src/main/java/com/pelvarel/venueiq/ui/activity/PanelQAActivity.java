/*
 * Runs the question list for one conference session: it fetches questions, posts a new one and
 * likes one. getData and updateUi share three action ids: 10 fetches the list, 11 posts the edit
 * box text, and 12 likes the question whose id a list tap stored in mQuestionId. A successful like
 * runs 10 again, so the list is refetched with new counts; a successful post clears the box and
 * shows an alert. The fetched list is sorted in place inside mGetQuestionModel, by like count or
 * by update time as chosen by mMostPopularSelected, which the two tab views set. Pull-to-refresh
 * and onCreate both run 10.
 */
package com.pelvarel.venueiq.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.PanelQAListAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.get_session_question.GetQuestionData;
import com.pelvarel.venueiq.models.get_session_question.GetQuestionModel;
import com.pelvarel.venueiq.models.like_session_question.LikeQuestionModel;
import com.pelvarel.venueiq.models.post_session_question.PostQuestionModel;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class PanelQAActivity extends VenuIQBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private String TAG = PanelQAActivity.class.getSimpleName();
    EditText mEditTextQuestion;
    TextView mTextQuestionCount;
    TextView mTextMostPopular, mTextRecentlyAsked;
    ListView mReccyclerViewQuestions;
    GetQuestionModel mGetQuestionModel;
    PostQuestionModel mPostQuestionModel;
    LikeQuestionModel mLikeQuestionModel;
    PanelQAListAdapter mQuestionAdapter;
    /**
     * Id of the last tapped question, sent by questionPayload for action 12; it stays 0 until a
     * row is tapped.
     */
    int mQuestionId = 0;
    /**
     * Starts true to match the tab styling applied in onCreate; sortQuestions reads it to pick the
     * comparator.
     */
    Boolean mMostPopularSelected = true;
    ImageView mImageSend;
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Only afterTextChanged does any work: it refreshes the character counter after each edit,
     * including the programmatic clear after a post.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        public void afterTextChanged(Editable s) {
            // The label is the current length followed by "/140", so 12 typed characters show
            // "12/140".
            mTextQuestionCount.setText(String.valueOf(s.length() + "/" + "140"));

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_qa);
        addToolbar(true, true, R.string.pda_panelqa_title);

        // The color strings in VenuIQApplication must be in a form Color.parseColor accepts, such
        // as "#RRGGBB"; otherwise it throws.
        findViewById(R.id.layout_panelqa_container)
                .setBackgroundColor(Color.parseColor(VenuIQApplication.mHomeListRowColor));
        mEditTextQuestion = (EditText) findViewById(R.id.et_panel_qa);
        mTextQuestionCount = (TextView) findViewById(R.id.text_question_count);
        mTextMostPopular = (TextView) findViewById(R.id.text_most_popular);
        mTextRecentlyAsked = (TextView) findViewById(R.id.text_recently_asked);
        mReccyclerViewQuestions = (ListView) findViewById(R.id.recycler_view_panelqa);
        mImageSend = (ImageView) findViewById(R.id.img_send);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);


        mEditTextQuestion.addTextChangedListener(mTextEditorWatcher);

        ((GradientDrawable) mTextMostPopular.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        // The line above tints the Most popular background, and the cast needs that background to
        // be a GradientDrawable. These two text colors then mark Most popular as the selected tab.
        mTextMostPopular.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextRecentlyAsked.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));

        mTextMostPopular.setOnClickListener(this);
        mTextRecentlyAsked.setOnClickListener(this);
        mImageSend.setOnClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Initial fetch of the session's questions; the list stays empty until updateUi builds the
        // adapter.
        getData(10);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_send: {
                // Only a zero length is refused with a toast; text made of spaces still goes to
                // getData(11).
                if (mEditTextQuestion.getText().length() > 0) {
                    getData(11);
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.pqa_question));
                }
            }
            break;
            case R.id.text_most_popular: {
                // The flag must be set before sortListWithNotify, because sortQuestions reads it
                // to choose the order.
                mMostPopularSelected = true;
                selectMostPopular();
                sortListWithNotify();
            }
            break;
            case R.id.text_recently_asked: {
                mMostPopularSelected = false;
                selectRecentlyAsked();
                sortListWithNotify();
            }
            break;
        }


    }

    /**
     * Marks Most popular as selected and Recently asked as not: it swaps the two background
     * drawables, tints the selected one and inverts the text colors. Before Lollipop, setting a
     * background drawable can replace a view's padding with the drawable's own, so both tabs'
     * paddings are read first and put back afterwards.
     */
    private void selectMostPopular() {

        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;

        int paddingRecentLeft = 0;
        int paddingRecentTop = 0;
        int paddingRecentRight = 0;
        int paddingRecentBottom = 0;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            paddingLeft = mTextMostPopular.getPaddingLeft();
            paddingTop = mTextMostPopular.getPaddingTop();
            ;
            paddingRight = mTextMostPopular.getPaddingRight();
            paddingBottom = mTextMostPopular.getPaddingBottom();

            paddingRecentLeft = mTextRecentlyAsked.getPaddingLeft();
            paddingRecentTop = mTextRecentlyAsked.getPaddingTop();
            ;

            paddingRecentRight = mTextRecentlyAsked.getPaddingRight();
            paddingRecentBottom = mTextRecentlyAsked.getPaddingBottom();
        }

        // setBackground exists only from Jelly Bean, so older releases use setBackgroundDrawable.
        // In both branches the fresh bg_tab_selected drawable is then tinted with mControlBGColor,
        // which needs it to inflate as a GradientDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

            mTextMostPopular.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));

            ((GradientDrawable) mTextMostPopular.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));


            mTextRecentlyAsked.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        } else {

            mTextMostPopular.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));

            ((GradientDrawable) mTextMostPopular.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextRecentlyAsked.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        }

        // Restores the paddings saved before the background swap; on Lollipop and later they were
        // never read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mTextMostPopular.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            mTextRecentlyAsked.setPadding(paddingRecentLeft, paddingRecentTop, paddingRecentRight, paddingRecentBottom);
        }

        mTextMostPopular.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));

        mTextRecentlyAsked.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
    }

    /**
     * Mirror of selectMostPopular with the roles of the two tabs swapped, including the same
     * padding save and restore on older releases.
     */
    private void selectRecentlyAsked() {

        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;

        int paddingRecentLeft = 0;
        int paddingRecentTop = 0;
        int paddingRecentRight = 0;
        int paddingRecentBottom = 0;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            paddingLeft = mTextMostPopular.getPaddingLeft();
            paddingTop = mTextMostPopular.getPaddingTop();
            ;
            paddingRight = mTextMostPopular.getPaddingRight();
            paddingBottom = mTextMostPopular.getPaddingBottom();

            paddingRecentLeft = mTextRecentlyAsked.getPaddingLeft();
            paddingRecentTop = mTextRecentlyAsked.getPaddingTop();
            ;

            paddingRecentRight = mTextRecentlyAsked.getPaddingRight();
            paddingRecentBottom = mTextRecentlyAsked.getPaddingBottom();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

            mTextRecentlyAsked.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));

            ((GradientDrawable) mTextRecentlyAsked.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));


            mTextMostPopular.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        } else {

            mTextRecentlyAsked.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));

            ((GradientDrawable) mTextRecentlyAsked.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextMostPopular.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mTextMostPopular.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            mTextRecentlyAsked.setPadding(paddingRecentLeft, paddingRecentTop, paddingRecentRight, paddingRecentBottom);
        }

        mTextRecentlyAsked.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextMostPopular.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
    }

    /**
     * Action 12 sends question_id, delegate_id and is_like "1". Actions 10 and 11 send
     * conference_id "19", session_id and delegate_id, and 11 also adds the question text. A
     * delegate_id missing from "spf_user_data" is sent as 0.
     */
    private String questionPayload(int actionId) {
        JSONObject jsonCredentials = new JSONObject();

        try {

            if (actionId == 12) {//UPDATE

                jsonCredentials.put("question_id", mQuestionId);
                jsonCredentials.put("delegate_id", PreferenceUtils.getInt(this,
                        "spf_user_data", "spk_delegate_id", 0));
                jsonCredentials.put("is_like", "1");


            } else {// GET //POST
                jsonCredentials.put("conference_id", "19");
                // The launching intent must carry an Integer extra "session_id"; the check covers
                // only the intent itself, not its extras or that key.
                if (getIntent() != null)
                    jsonCredentials.put("session_id", ((Integer) getIntent().getExtras().get("session_id")).intValue());
                jsonCredentials.put("delegate_id", PreferenceUtils.getInt(this,
                        "spf_user_data", "spk_delegate_id", 0));

                if (actionId == 11) {

                    // Puts the text of the edit box as it is at call time; the box is cleared only
                    // after the post succeeds.
                    jsonCredentials.put("question", mEditTextQuestion.getText());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonCredentials.toString();
    }


    /**
     * Each action posts its payload to its own endpoint, and each successful parse reaches
     * updateUi with success true. Errors go to a VolleyErrorListener built with this activity and
     * the same action id.
     */
    @Override
    public void getData(final int actionID) {

        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources()
                    .getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 10: {

                    RequestManager.addToRequestQueue(new ApiRequest<GetQuestionModel>("https://api.conference.example/api/delegate/v4/sessionQuestion",
                            getHeaders(), questionPayload(actionID), GetQuestionModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(GetQuestionModel response) {

                            //-- log response
                            if (mResponse != null && mResponse.data != null) {
                                String str = new String(mResponse.data);
                                Log.d(TAG, "response: " + str);
                            }

                            updateUi(true, actionID, response);
                        }
                    });

                }
                break;
                case 11: {

                    RequestManager.addToRequestQueue(new ApiRequest<PostQuestionModel>("https://api.conference.example/api/delegate/v4/postSessionQuestion",
                            getHeaders(), questionPayload(actionID), PostQuestionModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(PostQuestionModel response) {

                            //-- log response
                            if (mResponse != null && mResponse.data != null) {
                                String str = new String(mResponse.data);
                                Log.d(TAG, "response: " + str);
                            }

                            updateUi(true, actionID, response);
                        }
                    });

                }
                break;
                case 12: {

                    RequestManager.addToRequestQueue(new ApiRequest<LikeQuestionModel>("https://api.conference.example/api/delegate/v4/likeSessionQuestion",
                            getHeaders(), questionPayload(actionID), LikeQuestionModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(LikeQuestionModel response) {

                            //-- log response
                            if (mResponse != null && mResponse.data != null) {
                                // For the like request the dialog is also removed here when raw
                                // bytes are present; updateUi removes it again in every case.
                                removeProgressDialog();
                                String str = new String(mResponse.data);
                                Log.d(TAG, "response: " + str);
                            }

                            updateUi(true, actionID, response);
                        }
                    });

                }
                break;

            }
        }
    }

    /**
     * The swipe spinner is stopped before the error checks, so it stops for failures as well as
     * successes.
     */
    @Override
    public void updateUi(boolean success, int actionID, Object object) {
        removeProgressDialog();

        mSwipeRefreshLayout.setRefreshing(false);
        if (!success && object instanceof String) {

            showApiStringError();

        } else if (!(object instanceof BaseModel)) {

            showBaseModelInstanceError();

        } else if ((object instanceof BaseModel && !((BaseModel) object).getStatus())) {

            showBaseModelStatusError(object);

        } else {

            switch (actionID) {
                case 10: {
                    // Kept in a field because later tab clicks, row taps and re-sorts all read
                    // this model's list.
                    mGetQuestionModel = (GetQuestionModel) object;
                    if (!mGetQuestionModel.getResponse().getStatus()) {

                        showBaseResponseStatusError(mGetQuestionModel.getResponse());

                    } else {
                        // Sorts before the adapter exists, so the first display already follows
                        // the selected tab and no notify is needed.
                        sortListWithoutNotify();
                        mQuestionAdapter = new PanelQAListAdapter(this, mGetQuestionModel.getResponse().getData(),
                                new PanelQAListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The position is looked up in the list given to the
                                        // adapter, so it reads the question at that index in the
                                        // current sort order.
                                        mQuestionId = mGetQuestionModel.getResponse().getData().get(position).getQuestionId();

                                        Log.e(TAG, "QuestionID-" + mQuestionId);
                                        // Starts the like for the tapped question; on success
                                        // updateUi runs 10, which rebuilds the adapter from a
                                        // fresh list.
                                        getData(12);

                                    }
                                });

                        mReccyclerViewQuestions.setAdapter(mQuestionAdapter);
                    }
                }
                break;
                case 11: {
                    mPostQuestionModel = (PostQuestionModel) object;
                    if (!mPostQuestionModel.getResponse().getStatus()) {

                        showBaseResponseStatusError(mPostQuestionModel.getResponse());

                    } else {
                        // Clearing the box also fires the TextWatcher, so the counter drops back
                        // to "0/140".
                        mEditTextQuestion.setText("");
                        showAlert(getString(R.string.app_name), getString(R.string.alert_msg));
                    }
                }
                break;
                case 12: {
                    LikeQuestionModel likeQuestionModel = (LikeQuestionModel) object;
                    if (!likeQuestionModel.getResponse().getStatus()) {

                        showBaseResponseStatusError(likeQuestionModel.getResponse());

                    } else {
                        // Refetching, rather than editing the list locally, is how the new like
                        // count appears; the new list is re-sorted for the current tab.
                        getData(10);
                    }
                }
                break;
            }
        }
    }


    @Override
    public void onRefresh() {
        getData(10);
    }


    /**
     * Used only while the adapter is being rebuilt; there is nothing attached yet to notify.
     */
    private void sortListWithoutNotify() {

        sortQuestions();
    }

    /**
     * Before the first successful fetch the model is null, so a tab click then only restyles the
     * tabs. Once a non-empty list is sorted, the adapter is told to redraw.
     */
    private void sortListWithNotify() {
        Log.d(TAG, "sortList-->" + mMostPopularSelected);
        if (mGetQuestionModel != null
                && !mGetQuestionModel.getResponse().getData().isEmpty()) {

            sortQuestions();
            mQuestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts the model's list in place, newest-first or most-liked-first. For example, like counts
     * 5, 2, 9 become 9, 5, 2. The same null and empty guard as in sortListWithNotify lets it be
     * called safely before any data arrives.
     */
    private void sortQuestions() {
        if (mGetQuestionModel != null
                && !mGetQuestionModel.getResponse().getData().isEmpty()) {


            if (mMostPopularSelected) {

                Collections.sort(mGetQuestionModel.getResponse().getData(), new Comparator<GetQuestionData>() {
                    @Override
                    public int compare(GetQuestionData question1, GetQuestionData question2) {

                        // Sorts from highest to lowest. Equal counts return 0, so ties keep their
                        // existing order.
                        return question1.getLikeCount() > question2.getLikeCount() ? -1
                                : (question1.getLikeCount() < question2.getLikeCount() ? 1 : 0);
                    }
                });
            } else {
                Collections.sort(mGetQuestionModel.getResponse().getData(), new Comparator<GetQuestionData>() {
                    @Override
                    public int compare(GetQuestionData question1, GetQuestionData question2) {

                        // Same descending order by update time. As with like counts, ties keep
                        // their existing order.
                        return question1.getUpdatedAt() > question2.getUpdatedAt() ? -1
                                : (question1.getUpdatedAt() < question2.getUpdatedAt() ? 1 : 0);
                    }
                });


            }
        }
    }

}
