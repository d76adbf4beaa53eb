/*
 * Shows scavenger-hunt results as a list. onCreate sets up an empty RecyclerView, colours the
 * header from VenuIQApplication.mHomeListRowColor and calls getData(29). The request body carries
 * the hunt ID saved in the "spf_hunt_data" preferences. The parsed LeaderBoardModel returns
 * through deliverResponse to updateUi, which replaces the list contents and notifies the adapter,
 * while progress and error dialogs come from VenuIQBaseActivity.
 */
package com.pelvarel.venueiq.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.LeaderBoardAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.leaderboard.LeaderBoardData;
import com.pelvarel.venueiq.models.leaderboard.LeaderBoardModel;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardActivity extends VenuIQBaseActivity {

    private RecyclerView mRecyclerView;
    LeaderBoardAdapter mLeaderBoardAdapter;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Handed to the adapter in onCreate and afterwards only cleared and refilled, never
     * reassigned, so the adapter and this activity keep referring to the same list object.
     */
    List<LeaderBoardData> mListLeaderBoard = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);

        addToolbar(true, true, R.string.leaderboard);

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a value it cannot parse.
        findViewById(R.id.leaderboard_header).setBackgroundColor(Color.parseColor(VenuIQApplication.mHomeListRowColor));

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_leaderboard);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mLeaderBoardAdapter = new LeaderBoardAdapter(this, mListLeaderBoard);
        mRecyclerView.setAdapter(mLeaderBoardAdapter);

        getData(29);
    }

    /**
     * Sends the saved hunt ID as a number; when none is stored, the default -1 is sent, giving
     * {"scavenger_hunt_id":-1}.
     */
    private String getPayload() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("scavenger_hunt_id", PreferenceUtils.getInt(this, "spf_hunt_data",
                    "pref_key_sca_id", -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * When offline, only an alert is shown and no dialog or request is made. Otherwise the
     * progress dialog opens first and stays until updateUi removes it; action 29 is the only one
     * that sends a request.
     */
    @Override
    public void getData(final int actionID) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {

                case 29:

                    String mUrl = "https://live.conference-app.example/api/delegate/v4/scavenger-hunt-result";
                    Log.d(TAG, "URL->" + mUrl);
                    ApiRequest<LeaderBoardModel> request = new ApiRequest<LeaderBoardModel>(mUrl, getHeaders(),
                            getPayload(), LeaderBoardModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(LeaderBoardModel response) {
                            // Raw response bytes are logged when available, and updateUi runs
                            // either way with success set to true.
                            if (mResponse != null && mResponse.data != null) {
                                String str = new String(mResponse.data);
                                Log.d(TAG, "response: " + str);
                            }
                            updateUi(true, actionID, response);
                        }
                    };

                    RequestManager.addToRequestQueue(request);
                    break;

            }
        }
    }

    /**
     * Applies the same ordered checks as the other screens (String failure, then non-BaseModel or
     * null, then false outer status); only after these is the inner response status checked.
     */
    @Override
    public void updateUi(boolean isSuccess, int actionId, Object response) {
        removeProgressDialog();
        if (!isSuccess && response instanceof String) {
            showApiStringError();
        } else if (!(response instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (response instanceof BaseModel && !((BaseModel) response).getStatus()) {
            showBaseModelStatusError(response);
        } else {
            switch (actionId) {


                case 29: {
                    LeaderBoardModel model = (LeaderBoardModel) response;
                    if (!model.getResponse().getStatus()) {
                        showBaseResponseStatusError(model.getResponse());
                        return;
                    } else {
                        // Clearing first keeps results from an earlier call from being duplicated,
                        // and notifyDataSetChanged then redraws every row because no finer-grained
                        // change is reported.
                        mListLeaderBoard.clear();
                        mListLeaderBoard.addAll(model.getResponse().getData());
                        mLeaderBoardAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
}
