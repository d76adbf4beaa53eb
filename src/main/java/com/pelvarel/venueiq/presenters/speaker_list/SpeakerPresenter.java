/*
 * Serves the speaker list from a local table and refreshes it from the server only when two stored
 * version numbers differ. getSpeakerData compares the local and server versions in shared
 * preferences. If they are equal it reads the table directly; otherwise getData (action 2) asks
 * for changes since the local version. On a good reply, updateUi saves the newest updatedAt as the
 * new local version, inserts live speakers, deletes flagged ones and reloads the view from the
 * table. The preference keys and the table name are the state these methods share.
 */
package com.pelvarel.venueiq.presenters.speaker_list;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.database.DBQueryListener;
import com.pelvarel.venueiq.database.speaker_list.SpeakerListTable;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.speaker_list.SpeakerListData;
import com.pelvarel.venueiq.models.speaker_list.SpeakerListModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerPresenter implements UiCallback, SpeakerContract.Presenter {
    private String TAG = getClass().getSimpleName();
    private VenuIQBaseActivity mContext;
    private SpeakerContract.View mSpeakerView;


    public SpeakerPresenter(VenuIQBaseActivity mContext, SpeakerContract.View view) {
        this.mContext = mContext;
        this.mSpeakerView = view;
        mSpeakerView.setPresenter(this);
    }

    public void onEvent(int tag, Object object) {

    }

    @Override
    public void getSpeakerData() {

        // Both versions default to 0, so with neither saved they match and the list comes from the
        // table without a network call. With local 150 and server 200, the request asks for
        // changes since 150.
        int localTimeStamp = PreferenceUtils.getIntPreference(mContext, "spf_version_data", "speaker_local_version", 0);
        int serverTimeStamp = PreferenceUtils.getIntPreference(mContext, "spf_version_data", "speaker_server_version", 0);
        Log.d(TAG, "timestamp-->" + localTimeStamp + "----" + serverTimeStamp);
        if (localTimeStamp == serverTimeStamp) {
            //call db data
            getDataFromDB();

        } else {
            //call server api
            getData(2);

        }
    }


    /**
     * Copies the table's rows into a new list before handing it to the view, so an empty table
     * gives the view an empty list.
     */
    private void getDataFromDB() {
        List<SpeakerListData> speakerListData = new ArrayList<>();
        SpeakerListTable speakerListTable = new SpeakerListTable(mContext.getApplication(), "speakerListTable");
        speakerListData.addAll(speakerListTable.getSpeakersData());
        mSpeakerView.updateSpeakerData(speakerListData);

    }

    /**
     * Reads the local version again when the body is built, so the timestamp sent is the value
     * stored at the moment of the request.
     */
    private String speakerListPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            int localTimeStamp = PreferenceUtils.getIntPreference(mContext, "spf_version_data", "speaker_local_version", 0);
            jsonObject.put("conference_id", "19");
            jsonObject.put("timestamp", localTimeStamp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "speakerListPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }

    public void getData(final int actionID) {
        // When offline, only an alert shows. Unlike the equal-version path, the table is not read,
        // so the view gets no data.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
            return;
        }
        mContext.showProgressDialog();
        switch (actionID) {
            case 2:
                RequestManager.addToRequestQueue(new ApiRequest<SpeakerListModel>("https://api.events.example/api/delegate/v4/speakerList", mContext.getHeaders(),
                        speakerListPayload(), SpeakerListModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(SpeakerListModel response) {
                        // The raw bytes are decoded only for the debug log; updateUi receives the
                        // parsed model.
                        if (mResponse != null && mResponse.data != null) {
                            String mstrResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + mstrResponse);
                        }

                        updateUi(true, actionID, response);
                    }
                });
                break;
        }
    }


    /**
     * Uses the same error checks as the other presenters. On success the order is: save the newest
     * timestamp, apply inserts and deletes when the reply has rows, then read the table. An empty
     * data list leaves the local version and the table untouched but still refreshes the view from
     * the table.
     */
    @Override
    public void updateUi(boolean success, int actionID, Object data) {
        mContext.removeProgressDialog();
        if (!success && data instanceof String) {
            mContext.showApiStringError();
        } else if (!(data instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
        } else if (data instanceof BaseModel
                && !((BaseModel) data).getStatus()) {
            mContext.showBaseModelStatusError(data);
        } else {
            switch (actionID) {
                case 2:
                    SpeakerListModel speakerListModel = (SpeakerListModel) data;
                    if (!speakerListModel.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(speakerListModel.getResponse());
                    } else {
                        saveSpeakerLatestTimestamp(speakerListModel);
                        if (!speakerListModel.getResponse().getData().isEmpty()) {
                            removeDeletedSpeakers(speakerListModel);
                        }
                        // Called right after removeDeletedSpeakers returns, not from inside its
                        // database callbacks.
                        getDataFromDB();

                    }
                    break;
            }
        }

    }


    /**
     * Splits the rows by the deleted flag: 0 means keep and insert, and any other value puts the
     * speaker id on the delete list. For example, rows with deleted values 0, 1 and 0 give two
     * inserts and one id to delete.
     */
    private void removeDeletedSpeakers(SpeakerListModel speakerListModel) {
        List<SpeakerListData> activeSpeakers = new ArrayList<>();
        ArrayList<Integer> deletedSpeakers = new ArrayList<>();
        for (SpeakerListData data : speakerListModel.getResponse().getData()) {
            if (data.getDeleted() == 0) {
                activeSpeakers.add(data);
            } else {
                deletedSpeakers.add(data.getSpeakerId());
            }
        }
        final SpeakerListTable speakerListTable = new SpeakerListTable(mContext.getApplication(), "speakerListTable");
        speakerListTable.insert(activeSpeakers, new DBQueryListener() {
            @Override
            public void onResult(boolean result) {
                Log.d(TAG, "speaker data insert--->>" + result);
                // The delete starts only from the insert's callback, whatever its result, so
                // deletions follow the insert.
                speakerListTable.deleteData(deletedSpeakers, new DBQueryListener() {
                    @Override
                    public void onResult(boolean result) {
                        Log.d(TAG, "speaker data delete--->>" + result);
                    }
                });

            }
        });
    }

    /**
     * Sorts a copy by updatedAt, newest first, and stores the first element's value as the local
     * version. For example, updatedAt values 100, 300 and 200 sort to 300, 200, 100, so 300 is
     * saved. With an empty list nothing is stored.
     */
    private void saveSpeakerLatestTimestamp(SpeakerListModel speakerListModel) {
        if (!speakerListModel.getResponse().getData().isEmpty()) {
            List<SpeakerListData> list = new ArrayList<>();
            list.addAll(speakerListModel.getResponse().getData());
            try {
                Collections.sort(list, new Comparator<SpeakerListData>() {
                    @Override
                    public int compare(SpeakerListData r1, SpeakerListData r2) {
                        return Integer.compare(r2.getUpdatedAt(), r1.getUpdatedAt()); // descending
                    }
                });
            } catch (NullPointerException | IllegalArgumentException e) {
                // A failed sort is only logged. The copy then keeps its reply order, and its first
                // element is still used.
                Log.d(TAG, "Error=>", e);
            }
            PreferenceUtils.setIntPreference(mContext, "spf_version_data", "speaker_local_version", list.get(0).getUpdatedAt());
            Log.d(TAG, "saveSpeakerLatestTimestamp--first timestamp-->" + list.get(0).getUpdatedAt());

        }
    }

}
