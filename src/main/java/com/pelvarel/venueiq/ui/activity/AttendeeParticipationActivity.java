/*
 * Lists a delegate's attendee participation entries. onCreate wires a RecyclerView to an adapter
 * built on mParticipationDatas, reads the delegate ID from the intent and starts request 21.
 * getData checks connectivity, shows a progress dialog and queues a JSON POST. The parsed reply
 * comes back through updateUi, which dismisses the dialog and screens for errors. It then either
 * fills the list or shows an alert that closes the screen when nothing came back.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.AttendeeParticipationAdapter;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.attendee_participation.AttendeeParticipationData;
import com.pelvarel.venueiq.models.attendee_participation.AttendeeParticipationModel;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeParticipationActivity extends VenuIQBaseActivity {

    private RecyclerView mRecyclerViewAttendeeParticipation;
    private AttendeeParticipationAdapter mAttendeeParticipationAdapter;
    private AttendeeParticipationModel mAttendeeParticipationModel;
    /**
     * This list is only changed in place, with clear and addAll, and each change is followed by
     * notifyDataSetChanged on the adapter it was given to.
     */
    List<AttendeeParticipationData> mParticipationDatas = new ArrayList<>();
    String TAG = "AttendeeParticipation";
    /**
     * This stays 0 when the intent has no extras, and Bundle.getInt also returns 0 when the key is
     * absent.
     */
    int mDelegateId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee_participation);
        addToolbar(true, true, R.string.ap_title);

        mRecyclerViewAttendeeParticipation = (RecyclerView) findViewById(R.id.recycler_attendee_participation);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewAttendeeParticipation.setLayoutManager(linearLayoutManager);
        mRecyclerViewAttendeeParticipation.setItemAnimator(new DefaultItemAnimator());
        mAttendeeParticipationAdapter = new AttendeeParticipationAdapter(this, mParticipationDatas, new AttendeeParticipationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        mRecyclerViewAttendeeParticipation.setAdapter(mAttendeeParticipationAdapter);

        if (getIntent().getExtras()!=null)
            mDelegateId =getIntent().getExtras().getInt("delegate_id");

        // 21 selects the attendee participation request in both getData and updateUi.
        getData(21);

    }


    /**
     * Replaces every entry with one placeholder whose name is the no-events message.
     */
    private void showDummyData(){
        AttendeeParticipationData attendeeParticipationData=new AttendeeParticipationData();
        attendeeParticipationData.setName(getString(R.string.no_events_added));
        mParticipationDatas.clear();
        mParticipationDatas.add(attendeeParticipationData);
        mAttendeeParticipationAdapter.notifyDataSetChanged();
    }
    private String attendeeParticipationPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            // conference_id is sent as the fixed string "19", while delegate_id goes as a number.
            jsonObject.put("conference_id", "19");
            jsonObject.put("delegate_id", mDelegateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "attendeeParticipationPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void getData(final int actionID) {
        // With no connection, only an alert is shown; no dialog appears and no request is sent.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog( getResources().getString(R.string.loading));
            switch (actionID) {
                case 21:
                    RequestManager.addToRequestQueue(new ApiRequest<AttendeeParticipationModel>("https://events.example/api/delegate/v4/attendeeParticipation",
                            getHeaders(), attendeeParticipationPayload(), AttendeeParticipationModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(AttendeeParticipationModel attendeeParticipationModel) {
                            // The raw body is logged only when it is available. The parsed model
                            // is passed on either way, with success set to true.
                            if (mResponse != null && mResponse.data != null) {
                                String str = new String(mResponse.data);
                                Log.d(TAG, "response: " + str);
                            }
                            updateUi(true, actionID, attendeeParticipationModel);
                        }
                    });
                    break;


            }
        }
    }

    @Override
    public void updateUi(boolean success, int actionId, Object obj) {
        // The dialog is dismissed first, so every outcome, error or not, clears it.
        removeProgressDialog();
        // Checks run in order: a failed call with a String payload, then an object that is not a
        // BaseModel, then a BaseModel whose status is false. Only a model that passes all three
        // reaches the switch.
        if (!success && obj instanceof String) {
            showApiStringError();
        } else if (!(obj instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (obj instanceof BaseModel && !((BaseModel) obj).getStatus()) {
            showBaseModelStatusError(obj);
        } else {
            switch (actionId) {

                case 21:
                    mAttendeeParticipationModel = (AttendeeParticipationModel) obj;
                    // The inner response carries its own status, which must also be true before
                    // its data is read.
                    if (!mAttendeeParticipationModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mAttendeeParticipationModel.getResponse());
                    } else {
                        // A non-empty list replaces the current entries. An empty one leaves the
                        // entries as they were and shows an alert whose button finishes the
                        // activity.
                        if (!mAttendeeParticipationModel.getResponse().getData().isEmpty()){
                            mParticipationDatas.clear();
                            mParticipationDatas.addAll(mAttendeeParticipationModel.getResponse().getData());
                            mAttendeeParticipationAdapter.notifyDataSetChanged();
                        }else {
                            VenuIQUtil.showAlertMsg(this, getString(R.string.no_events_added), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                        }



                    }
                    break;

            }
        }
    }
}
