/*
 * Supplies the sponsor screen with a sponsor list, either straight from the local sponsor table or
 * after syncing that table with the server. getSponsorData compares two version numbers kept in
 * preferences: when they match it reads the table, and otherwise getData posts a request carrying
 * the local version. The reply comes back through updateUi, which records the newest updatedAt as
 * the local version, stores non-deleted sponsors, deletes flagged ones and then rereads the table.
 * Successful paths end with updateSponsorData on the view, with the list sorted by each sponsor's
 * order field.
 */
package com.pelvarel.venueiq.presenters.sponsor_list;

import android.util.Log;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.database.DBQueryListener;
import com.pelvarel.venueiq.database.sponsor_list.SponsorListTable;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorPresenter implements UiCallback, SponsorContract.Presenter {

    private String TAG = getClass().getSimpleName();
    /**
     * Activity used as the context for preferences, the network check and the table, and as the
     * source of request headers, the progress dialog and every error display.
     */
    private VenuIQBaseActivity mContext;
    private SponsorContract.View mSponsorView;

    public SponsorPresenter(VenuIQBaseActivity context, SponsorContract.View sponsorView) {
        mContext = context;
        mSponsorView = sponsorView;
        // Registers this presenter with the view at construction, so the view can call
        // getSponsorData as soon as both exist.
        mSponsorView.setPresenter(this);
    }

    public void onEvent(int eventType, Object data) {

    }

    @Override
    public void getSponsorData() {
        // Both versions default to 0 when unset, so on first use they compare equal and the table
        // is read without a request. Example: local 5 and server 7 differ, so action 6 sends a
        // request carrying timestamp 5.
        int localTimeStamp = PreferenceUtils.getInt(mContext, "spf_version_data", "sponsor_local_version", 0);
        int serverTimeStamp = PreferenceUtils.getInt(mContext, "spf_version_data", "sponsor_server_version", 0);
        Log.d(TAG, "timestamp-->" + localTimeStamp + "----" + serverTimeStamp);

        // check if both timestamps are equal then no need to go to server
        if (localTimeStamp == serverTimeStamp)
            getDataFromDB();
        else
            getData(6);
    }

    /**
     * Builds a fresh list on every call. An empty table yields an empty list, which is still
     * delivered to the view.
     */
    private void getDataFromDB() {

        final List<SponsorListData> sponsorList = new ArrayList<>();

        final SponsorListTable sponsorListTable = new SponsorListTable(mContext.getApplication(),
                "sponsorListTable");
        if (!sponsorListTable.getSponsorData().isEmpty()) {
            sponsorList.addAll(sponsorListTable.getSponsorData());


            // sort the list as per its position
            try {
                // Sorts ascending by order, so orders 3, 1, 2 come out as 1, 2, 3. The sort is
                // stable, so equal orders keep their table order. Exceptions from the sort are
                // only logged, and the list is then delivered in whatever order it holds.
                Collections.sort(sponsorList, new Comparator<SponsorListData>() {
                    public int compare(SponsorListData data1, SponsorListData data2) {
                        // Lowest order first; equal orders return 0 and keep their stored order.
                        return Integer.compare(data1.getOrder(), data2.getOrder());
                    }
                });
            } catch (NullPointerException | IllegalArgumentException e) {
                Log.d(TAG, "Error=>", e);
            }
        }
        mSponsorView.updateSponsorData(sponsorList);
    }

    /**
     * Builds the request body for the sponsor sync as a JSON string: a fixed conference_id plus
     * the stored local version under the key timestamp. A JSONException is only printed, and the
     * object is returned with whatever was put before it.
     */
    private String sponsorPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            int localTimeStamp = PreferenceUtils.getInt(mContext, "spf_version_data", "sponsor_local_version", 0);
            jsonObject.put("conference_id", "19");
            jsonObject.put("timestamp", localTimeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * When offline, this shows an alert and sends nothing, so no progress dialog opens. Otherwise
     * it opens the dialog, which updateUi closes. The error listener is built with this presenter
     * and the same actionId.
     */
    public void getData(final int actionId) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
        } else {
            mContext.showProgressDialog();
            switch (actionId) {
                case 6:
                    ApiRequest<SponsorListModel> request = new ApiRequest<SponsorListModel>(
                            "https://live.events.example/api/delegate/v4/sponsorList", mContext.getHeaders(), sponsorPayload(),
                            SponsorListModel.class, new VolleyErrorListener(this, actionId)) {
                        @Override
                        protected void deliverResponse(SponsorListModel response) {
                            // Logs the raw response body when the request holds one, then hands
                            // the parsed model to updateUi as a success.
                            if (mResponse != null && mResponse.data != null) {
                                String inString = new String(mResponse.data);
                                Log.d(TAG, "response: " + inString);
                            }
                            updateUi(true, actionId, response);
                        }
                    };
                    RequestManager.addToRequestQueue(request);
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean success, int actionId, Object data) {

        // The dialog closes first on every outcome. The checks then run in order: a failed call
        // carrying a String, then a result that is not a BaseModel (null included), then a
        // BaseModel whose status is false. Only data that passes all three reaches the per-action
        // switch.
        mContext.removeProgressDialog();
        if (!success && data instanceof String)
            mContext.showApiStringError();
        else if (!(data instanceof BaseModel))
            mContext.showBaseModelInstanceError();
        else if (data instanceof BaseModel && !((BaseModel) data).getStatus())
            mContext.showBaseModelStatusError(data);
        else {
            switch (actionId) {
                case 6:
                    SponsorListModel model = (SponsorListModel) data;
                    // The nested response status must also be true before anything is stored.
                    // Otherwise its error is shown and the view gets no new list.
                    if (model.getResponse().getStatus()) {
                        // Records the newest updatedAt from this reply as the local version. A
                        // reply with no sponsors leaves the stored version unchanged.
                        saveSponsorLatestTimestamp(model);

                        // remove deleted sponsors
                        if (!model.getResponse().getData().isEmpty())
                            removeDeletedSponsors(model);

                        // Rereads the table and pushes the sorted list to the view, including when
                        // the reply carried no sponsors.
                        getDataFromDB();
                    } else
                        mContext.showBaseResponseStatusError(model.getResponse());
                    break;
            }
        }
    }

    /**
     * Splits the reply: entries whose deleted field equals 0 are inserted, and any other value
     * adds that sponsor's id to the delete list. The delete is chained inside the insert callback,
     * so it starts only after the insert reports back, whether or not the insert succeeded.
     */
    private void removeDeletedSponsors(SponsorListModel model) {

        final List<SponsorListData> validSponsors = new ArrayList<>();
        final ArrayList<Integer> deletedSponsorIds = new ArrayList<>();

        for (SponsorListData sponsorListData : model.getResponse().getData()) {
            if (sponsorListData.getDeleted() == 0)
                validSponsors.add(sponsorListData);
            else
                deletedSponsorIds.add(sponsorListData.getSponsorId());
        }

        final SponsorListTable sponsorListTable = new SponsorListTable(mContext.getApplication(),
                "sponsorListTable");
        sponsorListTable.insert(validSponsors, new DBQueryListener() {
            @Override
            public void onResult(boolean success) {
                Log.d(TAG, "sponsor data insert--->>" + success);
                sponsorListTable.deleteData(deletedSponsorIds, new DBQueryListener() {
                    @Override
                    public void onResult(boolean success) {
                        Log.d(TAG, "sponsor data delete--->>" + success);
                    }
                });
            }
        });
    }

    /**
     * Works on a copy, so the reply's own order is untouched. Example: updatedAt values 100, 250
     * and 180 sort to 250, 180, 100, and 250 is stored as sponsor_local_version. An empty reply
     * stores nothing.
     */
    private void saveSponsorLatestTimestamp(SponsorListModel sponsorListModel) {
        if (!sponsorListModel.getResponse().getData().isEmpty()) {
            final List<SponsorListData> timeStampSortedSponsorList = new ArrayList<>();
            timeStampSortedSponsorList.addAll(sponsorListModel.getResponse().getData());
            try {
                Collections.sort(timeStampSortedSponsorList, new Comparator<SponsorListData>() {
                    public int compare(SponsorListData data1, SponsorListData data2) {
                        // Sorts descending so element 0 is the newest.
                        return Integer.compare(data2.getUpdatedAt(), data1.getUpdatedAt());
                    }
                });


            } catch (NullPointerException | IllegalArgumentException e) {
                Log.d(TAG, "Error=>", e);

            }
            PreferenceUtils.putInt(mContext, "spf_version_data", "sponsor_local_version",
                    timeStampSortedSponsorList.get(0).getUpdatedAt());
            Log.d(TAG, "saveSponsorLatestTimestamp--first timestamp-->" + sponsorListModel.getResponse().getData()
                    .get(0).getUpdatedAt());
        }
    }

}
