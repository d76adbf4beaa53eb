/*
 * Shows the polls of one conference session and sends the delegate's chosen votes. onCreate reads
 * the session id from the intent and binds the RecyclerView to an adapter that shares mListPoll,
 * then loads the polls with action 30. getData queues either the poll-list request (30) or the
 * vote request (31). Each reply reaches updateUi, which checks two status levels before setUI
 * rebuilds the list. The adapter's mListVoteData holds the current selections; submitting sends
 * them with action 31 and clears them once the server accepts the vote.
 */
package com.pelvarel.venueiq.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.PollListAdapter;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.poll_list.PollListData;
import com.pelvarel.venueiq.models.poll_list.PollListModel;
import com.pelvarel.venueiq.models.poll_vote.PollVoteModel;
import com.pelvarel.venueiq.models.poll_vote.VoteData;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PollListActivity extends VenuIQBaseActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    PollListAdapter mPollListAdapter;
    /**
     * The adapter holds this same list instance, so setUI clears and refills it in place instead
     * of replacing it.
     */
    List<PollListData> mListPoll = new ArrayList<>();
    PollListModel mPollListModel;
    TextView mTextSubmit;
    private Toolbar mToolbar;
    private String TAG = getClass().getSimpleName();
    /**
     * Stays 0 when the intent has no "session_id" extra, and is sent as-is in both payloads.
     */
    private int mSessionId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_list);
        addToolbar(true, true, R.string.polls);
        if(getIntent()!=null){
            mSessionId = getIntent().getIntExtra("session_id",0);
            Log.d(TAG,"session Id ->"+mSessionId);
        }


        mTextSubmit = (TextView) findViewById(R.id.text_submit);
        mTextSubmit.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPollListAdapter = new PollListAdapter(PollListActivity.this, mListPoll);
        mRecyclerView.setAdapter(mPollListAdapter);
        // Initial load of the poll list.
        getData(30);
    }

    /**
     * Reissues the poll-list request and re-sorts the whole list when the reply arrives.
     */
    public void refreshPollData() {
        getData(30);
    }

    private String pollListPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session_id",  mSessionId);
            // Delegate id comes from stored preferences and falls back to 0 if it was never saved.
            jsonObject.put("delegate_id", PreferenceUtils.getInt(this, "spf_user_data", "spk_delegate_id", 0));
            // The conference id is sent as the string "19", while session_id and delegate_id go as
            // numbers.
            jsonObject.put("conference_id",  "19");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "pollListPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * The vote body is serialized by Gson with every id as a string and the adapter's current
     * selections as vote data. If serialization throws JsonSyntaxException, an empty string is
     * sent.
     */
    private String pollVotePayload() {
        PollVoteModel pollVoteModel = new PollVoteModel();
        pollVoteModel.setConferenceId("19");
        pollVoteModel.setSessionId(String.valueOf(mSessionId));
        pollVoteModel.setDelegateId(  String.valueOf(PreferenceUtils.getInt(this, "spf_user_data", "spk_delegate_id", 0)));
        pollVoteModel.setVoteData(mPollListAdapter.mListVoteData);
        Gson gson = new Gson();
        String strGson = "";
        try {
            strGson = gson.toJson(pollVoteModel);
            Log.d(TAG, "pollVotePayload-->" + strGson);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return strGson;
    }



    @Override
    public void getData(final int actionID) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), this.getResources().getString(R.string.error_internet));
            return;
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
        }
        switch (actionID) {
            case 30:
                // The error listener receives the action id, so the failure can be tied to the
                // request that caused it.
                ApiRequest<PollListModel> pollListApiRequest = new ApiRequest<PollListModel>(
                        "https://live.events.example/api/delegate/v4/listSessionPoll", getHeaders(), pollListPayload(), PollListModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(PollListModel response) {
                        // Logs the raw response body only when one is present; the parsed model is
                        // what drives the UI.
                        if(mResponse != null && mResponse.data != null)
                        {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse); }

                        updateUi(true, actionID, response);
                    }
                };
                RequestManager.addToRequestQueue(pollListApiRequest);
                break;
            case 31:
                // The vote reply is parsed as a PollListModel too, so a successful vote refreshes
                // the list through setUI.
                ApiRequest<PollListModel> pollVoteApiRequest = new ApiRequest<PollListModel>(
                        "https://live.events.example/api/delegate/v4/pollVote", getHeaders(), pollVotePayload(), PollListModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(PollListModel response) {
                        if(mResponse != null && mResponse.data != null)
                        {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse); }
                        updateUi(true, actionID, response);
                    }
                };
                RequestManager.addToRequestQueue(pollVoteApiRequest);
                break;
        }
    }

    @Override
    public void updateUi(boolean isSuccess, int actionId, Object dataModel) {
        // The dialog is removed first so that every return path below clears it.
        removeProgressDialog();
        // The checks run in order: a failed call that carries a String, then a result that is not
        // a BaseModel, then a BaseModel whose status is false.
        if (!isSuccess && dataModel instanceof String) {
            showApiStringError();
            return;
        }
        if (!(dataModel instanceof BaseModel)) {
            showBaseModelInstanceError();
            return;
        } else if ((dataModel instanceof BaseModel) && !((BaseModel) dataModel).getStatus()) {
            showBaseModelStatusError(dataModel);
            String errorMsg = ((BaseModel) dataModel).getMessage();
            Log.e(TAG, "ServiceErr->" + errorMsg);
            return;
        }
        switch (actionId) {
            case 30:
                mPollListModel = (PollListModel) dataModel;
                // This is a second status level inside the response object, checked separately
                // from the outer BaseModel status.
                if (!mPollListModel.getResponse().getStatus()) {
                    showBaseResponseStatusError(mPollListModel.getResponse());
                } else {
                    setUI();
                }
                break;
            case 31:
                mPollListModel = (PollListModel) dataModel;
                if (!mPollListModel.getResponse().getStatus()) {
                    showBaseResponseStatusError(mPollListModel.getResponse());
                } else {
                    // Selections are cleared only after the server accepts the vote. On any error
                    // they remain, so the user can submit again.
                    mPollListAdapter.mListVoteData.clear();
                    setUI();
                }
                break;
        }
    }

    // Open polls the delegate has not voted on yet are listed first
    private void setUI()
    {
        // Example: A (status 1, voted), B (status 1, not voted), C (status 0) are shown as B, A,
        // C, and submit is visible. Only open polls with no vote count as pending. Each group
        // keeps the server's order.
        List<PollListData> listPollVoted = new ArrayList<>();
        List<PollListData> listPollPending = new ArrayList<>();
        for (PollListData data : mPollListModel.getResponse().getData()) {
            if (data.getStatus()==1 && !data.getDelegateVoted()){
                listPollPending.add(data);
            }else {
                listPollVoted.add(data);
            }
        }

        mListPoll.clear();
        mListPoll.addAll(listPollPending);
        mListPoll.addAll(listPollVoted);
        mPollListAdapter.notifyDataSetChanged();
        // Submit is hidden when no open poll is waiting for this delegate's vote.
        if (listPollPending.isEmpty()){
            mTextSubmit.setVisibility(View.GONE);
        }else{
            mTextSubmit.setVisibility(View.VISIBLE);
        }
    }

    private void pollSubmitClick() {
        for (VoteData voteData :
                mPollListAdapter.mListVoteData) {
            Log.d(TAG, "onClick-->" + voteData.getPollId() + "--" + voteData.getOptionId());
        }
        // An empty selection sends no request and prompts the user instead.
        if(!mPollListAdapter.mListVoteData.isEmpty()){
            getData(31);
        }else {
            showAlert(getString(R.string.select_one_poll));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The submit view is the only view registered with this listener.
            case R.id.text_submit:
                pollSubmitClick();
                break;
        }
    }
}
