/*
 * Shows the delegates returned by a home-team request in a vertical list and sends row taps to a
 * profile screen or a location-map screen. onCreate builds the list and its adapter over one
 * shared, mutable list, then calls getData with action id 44. getData checks the network, shows a
 * progress dialog and queues a request whose JSON body comes from connectListPayload. The parsed
 * model is handed from deliverResponse to updateUi, which removes the dialog, runs the common
 * error checks and on success refills the shared list in place so the adapter redraws from it.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.ConnectAdapter;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.connect_list.ConnectListData;
import com.pelvarel.venueiq.models.connect_list.ConnectListModel;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetFFTeamActivity extends VenuIQBaseActivity {
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    String TAG = getClass().getSimpleName();
    private RecyclerView mRecyclerViewConnect;
    private ConnectAdapter mConnectAdapter;
    private ConnectListModel mConnectListModel;
    /**
     * The adapter is given this same list instance, and updateUi only clears and refills it and
     * never reassigns it, so notifyDataSetChanged always refers to the list the adapter holds.
     */
    private List<ConnectListData> mConnectListData = new ArrayList<ConnectListData>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_ff_team);
        addToolbar(true, true, R.string.ia_hometeam_title);
        mRecyclerViewConnect = (RecyclerView) findViewById(R.id.recycler_view_connect);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewConnect.setLayoutManager(linearLayoutManager);
        mRecyclerViewConnect.setItemAnimator(new DefaultItemAnimator());
        mConnectAdapter = new ConnectAdapter(MeetFFTeamActivity.this, mConnectListData, new ConnectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Compares the delegate id stored in preferences (0 when none is stored) with the
                // tapped row's id. A match means the user tapped their own entry, which gets an
                // alert instead of a profile.
                if (PreferenceUtils.getInt(MeetFFTeamActivity.this, "spf_user_data", "spk_delegate_id", 0) == mConnectListData.get(position).getDelegateId()) {
                    showAlert(R.string.self_user_msg);
                } else {
                    Intent intent = new Intent(MeetFFTeamActivity.this, AttendeeProfileActivity.class);
                    // The cast selects the Parcelable overload of putExtra, so ConnectListData
                    // must implement Parcelable or this throws ClassCastException at runtime.
                    intent.putExtra("attendee_detail", (Parcelable) mConnectListData.get(position));
                    intent.putExtra("from_connect", true);
                    startActivity(intent);
                }
            }

            @Override
            public void onLocationClick(int position) {
                Log.d(TAG, "onLocationClick...");
                // The map screen opens only when both the hall name and the map URL are non-empty;
                // otherwise the tap only logs.
                if (!StringUtil.isEmpty(mConnectListData.get(position).getLocationMap().getHallName()) && !StringUtil.isEmpty(mConnectListData.get(position).getLocationMap().getMapUrl())) {
                    Intent intent = new Intent(MeetFFTeamActivity.this, LocationMapActivity.class);
                    intent.putExtra("location_map_data", mConnectListData.get(position).getLocationMap());
                    startActivity(intent);
                }
            }
        });
        mRecyclerViewConnect.setAdapter(mConnectAdapter);
        // getData and updateUi both switch on this same value, so the id must match a case in
        // each.
        int actionID= 44;
        getData(actionID);
    }

    /**
     * Builds the request body from a fixed conference id string and the stored delegate id, which
     * defaults to 0. A JSONException is only printed, so the returned JSON may lack later keys.
     */
    private String connectListPayload() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("conference_id", "19");
            jsonRequest.put("delegate_id", PreferenceUtils.getInt(MeetFFTeamActivity.this, "spf_user_data", "spk_delegate_id", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "connectListPayload jsonrequest->" + jsonRequest.toString());
        return jsonRequest.toString();
    }

    @Override
    public void getData(final int actionID) {
        // When offline, only the alert is shown; no progress dialog is opened and no request is
        // queued.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 44:
                    // The anonymous subclass overrides deliverResponse so the parsed model goes
                    // straight to updateUi with the same action id; failures go to
                    // VolleyErrorListener built with that id.
                    ApiRequest<ConnectListModel> httpRequest = new ApiRequest<ConnectListModel>
                                ("https://live.eventhub.example/api/delegate/v4/homeTeamDelegate", getHeaders(),
                                        connectListPayload(), ConnectListModel.class, new VolleyErrorListener(MeetFFTeamActivity.this, actionID)) {
                            @Override
                            protected void deliverResponse(ConnectListModel connectListModel) {
                                updateUi(true, actionID, connectListModel);
                                // The raw body is logged only when the response and its bytes are
                                // present, and it is decoded with the platform default charset.
                                if (mResponse != null && mResponse.data != null) {
                                    String rawResponse = new String(mResponse.data);
                                    Log.d(TAG, "response: " + rawResponse);
                                }
                            }
                        };
                    RequestManager.addToRequestQueue(httpRequest);
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean responseSuccess, int actionId, Object responseObject) {
        // The dialog is removed first so it closes on every branch below.
        removeProgressDialog();
        // Checks run in order: a String from a failed call, then an object that is not a
        // BaseModel, then a BaseModel with a false status. Only after these does the success
        // branch run.
        if (!responseSuccess && responseObject instanceof String) {// error response
            showApiStringError();
        } else {
            if (!(responseObject instanceof BaseModel)) {
                showBaseModelInstanceError();
            } else if (responseObject instanceof BaseModel && !((BaseModel) responseObject).getStatus()) {
                // user/service error
                showBaseModelStatusError(responseObject);
                Log.e(TAG, "ServiceErr->" + ((BaseModel) responseObject).getMessage());
            } else { // success
                switch (actionId) {
                    case 44:
                        mConnectListModel = ((ConnectListModel) responseObject);
                        // The list model carries a second status inside its nested response,
                        // checked separately from the top-level BaseModel status.
                        if (!mConnectListModel.getResponse().getStatus()) {
                            showBaseResponseStatusError(mConnectListModel.getResponse());
                        } else if (!mConnectListModel.getResponse().getData().isEmpty()) {
                            mConnectListData.clear();
                            mConnectListData.addAll(mConnectListModel.getResponse().getData());
                            mConnectAdapter.notifyDataSetChanged();
                        } else {
                            mConnectListData.clear();
                            mConnectAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        }
    }
}
