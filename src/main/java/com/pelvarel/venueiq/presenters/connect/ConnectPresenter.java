/*
 * Loads the delegate list for the connect screen from a JSON cache file or from the server, then
 * pages through further results and runs delegate searches. Every request goes through getData,
 * which checks connectivity, shows a progress dialog and queues a request. Its reply comes back to
 * updateUi under the same action ID: 15 for the first page, 16 for a further page, 34 for search.
 * updateUi updates the shared row list mConnectListData and the page counter pageNO. The first
 * page and the merged second page are written back to the cache file that getConnectCachedData
 * reads.
 */
package com.pelvarel.venueiq.presenters.connect;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.connect_list.ConnectListData;
import com.pelvarel.venueiq.models.connect_list.ConnectListModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter to perform action related to connect
 */

public class ConnectPresenter implements UiCallback, ConnectContract
        .Presenter {
    private String TAG = getClass().getSimpleName();
    private VenuIQBaseActivity mContext;
    /**
     * Holds the rows currently given to the view. The cached path and each further page append to
     * it, and the first page from the server replaces it.
     */
    private List<ConnectListData> mConnectListData = new ArrayList<>();
    /**
     * Holds the last model read from the cache or received for action 15 or 16;
     * saveConnectDataInFile serializes this object.
     */
    private ConnectListModel mConnectListModel;
    private ConnectContract.View mConnectView;
    /**
     * Holds the next page to request with action 16. It starts at 1 and goes up by one after a
     * cached display, a non-empty first page or each non-empty further page. After one of those,
     * the first pagination call asks for page 2.
     */
    private int pageNO = 1;
    /**
     * getSearchData stores this payload, and it is read when action 34 builds its request.
     */
    String jsonSearchDelegatePayload;

    /**
     * Constructor
     *
     * @param context
     */
    public ConnectPresenter(VenuIQBaseActivity context, ConnectContract.View connectView) {
        mContext = context;
        mConnectView = connectView;
        mConnectView.setPresenter(this);
    }

    /**
     * Get connect cached data
     */
    @Override
    public void getConnectCachedData() {
        // Reads the same file that saveConnectDataInFile writes.
        String jsonConnectData = VenuIQUtil.readFromFile(mContext, "connect_file");
        Gson gson = new Gson();
        try {
            Log.d(TAG, "showCachedData-->" + jsonConnectData);
            // Each of these cases loads the first page from the server instead: a missing or empty
            // file, JSON that parses to null, an empty row list, or ten rows or fewer.
            if (StringUtil.isNullOrEmpty(jsonConnectData)) {
                getData(15);
            } else {
                mConnectListModel = gson.fromJson(jsonConnectData, ConnectListModel.class);
                if (mConnectListModel == null) {
                    getData(15);
                } else if (mConnectListModel.getResponse().getData().isEmpty()) {
                    getData(15);
                } else if (mConnectListModel.getResponse().getData().size() <=
                        10) {
                    getData(15);
                } else {
                    // When the server total is larger than one page, only the first recordPerPage
                    // cached rows are shown. Example: 25 cached rows, recordPerPage 10 and
                    // totalCount 40 put rows 0 to 9 in the list. The view is told the total is 40,
                    // and pageNO becomes 2.
                    int initiallyShowData = mConnectListModel.getResponse().getRecordPerPage();
                    if (mConnectListModel.getResponse().getTotalCount() > initiallyShowData) {

                        Iterator<ConnectListData> connectListData = mConnectListModel.getResponse
                                ().getData().iterator();
                        int i = 0;
                        ConnectListData data;
                        while (connectListData.hasNext()) {
                            data = connectListData.next();
                            // The check comes before the add, so exactly initiallyShowData rows
                            // are copied, or all rows if there are fewer. A page size of 0 copies
                            // none.
                            if (i == initiallyShowData) {
                                break;
                            }
                            mConnectListData.add(data);
                            i++;

                        }
                    } else {
                        // The total fits in one page, so every cached row is shown.
                        for (ConnectListData mList : mConnectListModel
                                .getResponse().getData()) {
                            mConnectListData.add(mList);
                        }
                    }

                    pageNO++;
                    mConnectView.updateConnectCachedData(mConnectListData, mConnectListModel
                            .getResponse().getTotalCount());
                }
            }
        } catch (JsonSyntaxException jsonSynxError) {
            // Malformed cache JSON falls back to a server load of the first page.
            Log.d(TAG, "showCachedData--->" + jsonSynxError.getMessage());
            jsonSynxError.printStackTrace();
            getData(15);
        }
    }

    /**
     * get data from server for pagination
     */
    @Override
    public void getConnectPaginationData() {
        getData(16);
    }

    /**
     * get search data from server
     *
     * @param jsonSearchPayload
     */
    @Override
    public void getSearchData(final String jsonSearchPayload) {
        jsonSearchDelegatePayload = jsonSearchPayload;
        getData(34);
    }

    /**
     * Builds the request body shared by actions 15 and 16. It sends conference_id as the string
     * "19" and delegate_id as an int read from preferences, which is 0 when none is stored. A
     * JSONException is only printed, so the body may be partial.
     */
    private String connectListPayload() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("conference_id", "19");
            jsonRequest.put("delegate_id", PreferenceUtils.getInt(mContext, "spf_user_data",
                    "spk_delegate_id",0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "connectListPayload jsonrequest->" + jsonRequest.toString());

        return jsonRequest.toString();
    }

    /**
     * get data for connect screen
     *
     * @param actionId
     */
    public void getData(final int actionId) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
            return;
        }
        mContext.showProgressDialog();

        switch (actionId) {

            case 16:
                // The page number is read when the request is built, so pageNO must already point
                // at the wanted page. updateUi advances it after a non-empty reply.
                String CONNECT_LIST_PAGINATION = "https://api.eventhub.example/api/delegate/v4/conferenceDelegate" + "?page=" + pageNO;
                Log.d(TAG, "CONNECT_LIST_PAGINATION--->>" + CONNECT_LIST_PAGINATION);
                ApiRequest<ConnectListModel> apiRequestPagination = new ApiRequest<ConnectListModel>(CONNECT_LIST_PAGINATION, mContext.getHeaders(), connectListPayload(),
                        ConnectListModel.class, new VolleyErrorListener(this, actionId)) {
                    @Override
                    protected void deliverResponse(ConnectListModel response) {
                        updateUi(true, actionId, response);
                        if (mResponse != null && mResponse.data != null) {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);
                        }
                    }
                };
                RequestManager.addToRequestQueue(apiRequestPagination);
                break;

            case 15:
                // The first page uses the same endpoint and body as pagination, but with no page
                // parameter.
                ApiRequest<ConnectListModel> apiRequest = new ApiRequest<ConnectListModel>("https://api.eventhub.example/api/delegate/v4/conferenceDelegate", mContext.getHeaders(), connectListPayload(),
                        ConnectListModel.class, new VolleyErrorListener(this, actionId)) {
                    @Override
                    protected void deliverResponse(ConnectListModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);
                        }
                        updateUi(true, actionId, response);


                    }
                };
                RequestManager.addToRequestQueue(apiRequest);
                break;

            case 34:
                // Search posts the payload stored by getSearchData instead of connectListPayload.
                ApiRequest<ConnectListModel> apiRequest1 = new ApiRequest<ConnectListModel>("https://api.eventhub.example/api/delegate/v4/searchDelegate", mContext.getHeaders(), jsonSearchDelegatePayload,
                        ConnectListModel.class, new VolleyErrorListener(this, actionId)) {
                    @Override
                    protected void deliverResponse(ConnectListModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);
                        }
                        updateUi(true, actionId, response);

                    }
                };
                RequestManager.addToRequestQueue(apiRequest1);


                break;
        }
    }

    /**
     * Method to update UI
     *
     * @param response
     * @param actionID
     * @param data
     */
    @Override
    public void updateUi(boolean response, int actionID, Object data) {
        mContext.removeProgressDialog();

        // Each early failure also sends false to updatePaginationFlagStatus, so this happens for
        // failed searches too.
        if (!response && data instanceof String) {
            mContext.showApiStringError();
            mConnectView.updatePaginationFlagStatus(false);
        } else if (!(data instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
            mConnectView.updatePaginationFlagStatus(false);
        } else if (data instanceof BaseModel && !(((BaseModel) data).getStatus())) {
            mContext.showBaseModelStatusError(data);
            mConnectView.updatePaginationFlagStatus(false);
        } else {
            switch (actionID) {

                case 15:
                    // The held model is replaced, so a later save writes this page.
                    mConnectListModel = (ConnectListModel) data;

                    if (!mConnectListModel.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(mConnectListModel
                                .getResponse());
                        mConnectView.updatePaginationFlagStatus(false);
                    } else {

                        // A non-empty page replaces the held rows and advances pageNO. An empty
                        // page clears the view with the reported total and leaves pageNO
                        // unchanged. Both cases save the model to the cache file.
                        if (!mConnectListModel.getResponse().getData().isEmpty()) {
                            mConnectListData.clear();

                            mConnectListData.addAll(mConnectListModel.getResponse().getData());
                            mConnectView.updateConnectCachedData(mConnectListData, mConnectListModel
                                    .getResponse().getTotalCount());

                            pageNO++;
                            saveConnectDataInFile();
                        } else {
                            mConnectListData.clear();
                            mConnectView.updateConnectCachedData(mConnectListData, mConnectListModel
                                    .getResponse().getTotalCount());
                            saveConnectDataInFile();
                        }
                    }

                    break;

                case 16:
                    // The held model now holds only this page, so before the page-2 save its row
                    // list is refilled with all held rows.
                    mConnectListModel = (ConnectListModel) data;

                    if (!mConnectListModel.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(mConnectListModel
                                .getResponse());
                        mConnectView.updatePaginationFlagStatus(false);
                    } else {

                        if (!mConnectListModel.getResponse().getData().isEmpty()) {
                            Log.d(TAG, "CONNECT_LIST_PAGINATION --> " + mConnectListData.size() +
                                    " " +
                                    "-- " + mConnectListModel.getResponse().getData().size());
                            // Page 2 right after a first load is added to the first page and the
                            // whole list replaces the view's, and the cache is saved; later pages
                            // are appended and sent to the view as only the new rows.
                            if (pageNO == 2) {
                                mConnectListData.addAll(mConnectListModel.getResponse().getData());
                                mConnectView.updateConnectPaginationData(mConnectListData, true,
                                        mConnectListModel.getResponse().getTotalCount(),
                                        mConnectListModel.getResponse().getRecordPerPage());
                                // This is the model's own list. It is cleared only after the new
                                // rows were added to mConnectListData, so no rows are lost.
                                // Example: 10 held rows plus a 10-row page give 20 held rows, and
                                // the model's list is refilled with those 20 before saving.
                                List<ConnectListData> cachedData = mConnectListModel.getResponse().getData();
                                cachedData.clear();
                                cachedData.addAll(mConnectListData);
                                saveConnectDataInFile();

                            } else {
                                // Pages after the second are not saved, so the cache holds at most
                                // the rows of the first two pages.
                                mConnectListData.addAll(mConnectListModel.getResponse().getData());
                                mConnectView.updateConnectPaginationData(mConnectListModel
                                        .getResponse().getData(), false, mConnectListModel.getResponse
                                        ().getTotalCount(), mConnectListModel.getResponse()
                                        .getRecordPerPage());

                            }
                            Log.d(TAG, "CONNECT_LIST_PAGINATION --> " + mConnectListData.size() +
                                    " " +
                                    "-- " + mConnectListModel.getResponse().getData().size());
                            pageNO++;
                        } else {
                            // An empty page just ends pagination.
                            mConnectView.updatePaginationFlagStatus(false);
                        }


                    }
                    break;

                case 34:
                    // Search results go straight to the view and leave mConnectListData,
                    // mConnectListModel and pageNO unchanged. The failures checked here do not
                    // touch the pagination flag.
                    ConnectListModel mSearchModel = (ConnectListModel) data;
                    if (!mSearchModel.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(mSearchModel.getResponse());
                    } else {
                        if (!mSearchModel.getResponse().getData().isEmpty()) {
                            mConnectView.updateSearchData(mSearchModel.getResponse().getData());
                        } else {
                            // An empty result shows an alert instead of sending an empty list to
                            // the view.
                            mContext.showAlert(R.string.no_data_found);
                        }
                    }
                    break;

            }
        }
    }


    /**
     * @param actionID
     * @param data
     */
    public void onEvent(int actionID, Object data) {

    }

    /**
     * Saves the whole last model, not mConnectListData; after page 2 that model holds the combined
     * first two pages.
     */
    private void saveConnectDataInFile() {
        Gson gson = new Gson();
        String json;
        try {
            json = gson.toJson(mConnectListModel);
            Log.d(TAG, "saveConnectDataInFile-->" + json);
            // Overwrites the file that getConnectCachedData reads on the next cached load.
            VenuIQUtil.writeToFile(mContext, json, "connect_file");
        } catch (JsonSyntaxException jsonSynthaxError) {
            jsonSynthaxError.printStackTrace();

        }
    }
}
