/*
 * Shows the scavenger hunt intro and gates its start button on two requests that share action ids
 * between getData and updateUi. onCreate sends action 54, which fetches the hunt for a fixed
 * conference id. updateUi keeps the result in mScavangerHuntData, resets the hunt preferences when
 * the stored hunt id differs, and enables start. Tapping start opens the finish screen when the
 * stored finished flag is set. Otherwise it sends action 55 for the server time, which updateUi
 * stores in milliseconds before passing the hunt data to the details screen. Each request gets a
 * VolleyErrorListener built with its action id.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.scavanger_hunt.ScavangerHuntData;
import com.pelvarel.venueiq.models.scavanger_hunt.ScavangerHuntModel;
import com.pelvarel.venueiq.models.scavanger_hunt.ServerTimeModel;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen of the scavenger hunt. It loads the conference's hunt, keeps its id in
 * "spf_hunt_data" for the leaderboard, and on start takes the server time before opening the
 * questions screen.
 */
public class ScavangerHuntInfoActivity extends VenuIQBaseActivity implements View.OnClickListener {

    String TAG = getClass().getSimpleName();

    /**
     * Null until action 54 succeeds. onClick checks it before asking for the server time.
     */
    private ScavangerHuntData mScavangerHuntData;
    private TextView mTextStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scavanger_hunt_info);

        addToolbar(true, true, R.string.sca_title);

        mTextStart = (TextView) findViewById(R.id.text_sca_start);
        mTextStart.setOnClickListener(this);
        // Start stays disabled until the hunt has been loaded.
        mTextStart.setEnabled(false);

        // The hunt is loaded once each time the activity is created.
        getData(54);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_sca_start:
                // A finished hunt shows its summary instead of the questions.
                if (PreferenceUtils.getBoolean(this, "spf_hunt_data", "is_scavanger_finished", false)) {
                    // The finished flag is checked first. A hunt marked finished in preferences
                    // never reaches the server-time request.
                    startActivity(new Intent(this, ScavangerFinishActivity.class));
                } else if (mScavangerHuntData != null) {
                    // Since mScavangerHuntData is only set by a successful hunt load, the server
                    // time is never fetched without hunt data to pass on.
                    getData(55);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the JSON body of the hunt request, which holds only the conference id.
     */
    private String scavangerHuntPayload() {
        JSONObject jsonObject = new JSONObject();
        // put declares JSONException, so the call is wrapped. If it failed, the body would be the
        // empty object "{}".
        try {
            jsonObject.put("conference_id", "19");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "scavangerHuntPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void getData(final int actionID) {
        // Without a network, only the alert appears. No progress dialog is shown and no request is
        // sent.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            // Shown here and removed first thing in updateUi, on every outcome that reaches it.
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {

                case 54:
                    ApiRequest<ScavangerHuntModel> huntRequest = new ApiRequest<ScavangerHuntModel>(
                            "https://live.conference-app.example/api/delegate/v4/scavenger-hunt",
                            getHeaders(), scavangerHuntPayload(), ScavangerHuntModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ScavangerHuntModel response) {
                            // Logs the raw body when the request's mResponse holds it. The parsed
                            // model is what goes to updateUi.
                            if (mResponse != null && mResponse.data != null) {
                                String str = new String(mResponse.data);
                                Log.d(TAG, "SCAVENGER_HUNT - response: " + str);
                            }
                            updateUi(true, actionID, response);
                        }
                    };
                    RequestManager.addToRequestQueue(huntRequest);
                    break;

                case 55:
                    // The server-time request is sent with an empty body.
                    ApiRequest<ServerTimeModel> timeRequest = new ApiRequest<ServerTimeModel>(
                            "https://live.conference-app.example/api/delegate/v4/server-time",
                            getHeaders(), "", ServerTimeModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ServerTimeModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                String str = new String(mResponse.data);
                                Log.d(TAG, "SERVER_TIME - response: " + str);
                            }
                            updateUi(true, actionID, response);
                        }
                    };
                    RequestManager.addToRequestQueue(timeRequest);
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean isSuccess, int actionId, Object response) {
        removeProgressDialog();
        // The checks run in order: a failed call with a String payload, then a payload that is not
        // a BaseModel, then a BaseModel whose status is false. Only a BaseModel with a true status
        // reaches the switch below.
        if (!isSuccess && response instanceof String) {
            showApiStringError();
        } else if (!(response instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (response instanceof BaseModel && !((BaseModel) response).getStatus()) {
            showBaseModelStatusError(response);
        } else {
            switch (actionId) {
                case 54: {
                    ScavangerHuntModel model = (ScavangerHuntModel) response;
                    // The model carries a second status inside its response. Both statuses must be
                    // true and the data must be present before the hunt is used.
                    if (!model.getResponse().getStatus() || model.getResponse().getData() == null) {
                        showBaseResponseStatusErrorDelegateDetail(model.getResponse());
                        return;
                    }
                    mScavangerHuntData = model.getResponse().getData();
                    int huntId = mScavangerHuntData.getId();
                    // Progress kept for another hunt does not carry over to this one.
                    if (PreferenceUtils.getInt(this, "spf_hunt_data", "pref_key_sca_id", 0) != huntId) {
                        PreferenceUtils.clearPreferences(this, "spf_hunt_data");
                    }
                    PreferenceUtils.putInt(this, "spf_hunt_data", "pref_key_sca_id", huntId);
                    // Start is enabled only here, after the hunt data is set, so it cannot be
                    // clicked before that.
                    mTextStart.setEnabled(true);
                    break;
                }
                case 55: {
                    ServerTimeModel model = (ServerTimeModel) response;
                    if (!model.getResponse().getStatus()) {
                        showBaseResponseStatusError(model.getResponse());
                        return;
                    }
                    // The server sends seconds; the questions screen counts in milliseconds.
                    long serverMillis = model.getResponse().getData().getCurrentServerTimestamp() * 1000L;
                    // Example: 1700000000 seconds is stored as 1700000000000. The 1000L multiplier
                    // keeps the product in long arithmetic.
                    PreferenceUtils.putLong(this, "spf_hunt_data", "server_start_time", serverMillis);

                    Intent detailsIntent = new Intent(this, ScavangerHuntDetailsActivity.class);
                    // The screen opens only after the start time is saved, so the details screen
                    // finds it in preferences.
                    detailsIntent.putExtra("scavanger_data", mScavangerHuntData);
                    startActivity(detailsIntent);
                    break;
                }
            }
        }
    }
}
