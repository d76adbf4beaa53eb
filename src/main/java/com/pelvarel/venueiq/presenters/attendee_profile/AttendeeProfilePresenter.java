/*
 * Fetches one attendee's detail record and sends favourite actions for the attendee profile
 * screen, then passes each result to the profile view. Each public entry point stores its JSON
 * payload in a field and then calls getData with an action ID: 17 for details and 35 for the
 * favourite action. The payload must be stored before the request is built. getData queues a
 * request whose successful reply reaches updateUi with the same ID. updateUi removes the progress
 * dialog, filters out failed replies and hands the detail data or the favourite message to the
 * view.
 */
package com.pelvarel.venueiq.presenters.attendee_profile;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.connect_list.ConnectDetailModel;
import com.pelvarel.venueiq.models.dummy_model.DummyModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

public class AttendeeProfilePresenter implements UiCallback, AttendeeProfileContract.Presenter {
    private String TAG = getClass().getSimpleName();
    private VenuIQBaseActivity mContext;
    private AttendeeProfileContract.View mAttendeeView;
    /**
     * getData reads these payloads when it builds a request, so each holds the last value passed
     * to its entry point.
     */
    String mAttendeeDetailPayload;
    String mFavPayload;


    /**
     * Constructor
     *
     * @param context
     */
    public AttendeeProfilePresenter(VenuIQBaseActivity context,AttendeeProfileContract.View
            attendeeView) {
        mContext = context;
        mAttendeeView=attendeeView;
        // The view is given this presenter during construction, before any request can run.
        mAttendeeView.setPresenter(this);
    }

    @Override
    public void getAttendeeDetailData(final String attendeeDetailPayload) {
        mAttendeeDetailPayload = attendeeDetailPayload;
        getData(17);
    }

    /**
     * Method to fire fav action
     *
     * @param favPayload
     */
    @Override
    public void recordFavAction(final String favPayload) {
        mFavPayload = favPayload;
        getData(35);

    }

    /**
     * Runs one request chosen by action ID. With no network connection it only shows an alert and
     * returns, so no dialog appears and updateUi is never called for that action.
     */
    public void getData(final int actionID) {

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
            return;
        }
        // The dialog is shown before the request is queued, and updateUi removes it when the reply
        // arrives.
        mContext.showProgressDialog();
        switch (actionID) {

            case 17:
                // The detail request posts the stored payload with the activity's headers. The
                // error listener receives this presenter and the same action ID.
                ApiRequest<ConnectDetailModel> apiRequest1 = new ApiRequest<ConnectDetailModel>("https://api.eventhub.example/api/delegate/v4/delegateDetail", mContext.getHeaders(), mAttendeeDetailPayload,
                        ConnectDetailModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(ConnectDetailModel response) {

                        // The raw body is logged only when the request object kept it. The parsed
                        // response is then passed on with success set to true.
                        if (mResponse != null && mResponse.data != null) {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);
                        }
                        updateUi(true, actionID, response);

                    }
                };
                RequestManager.addToRequestQueue(apiRequest1);
                break;

            case 35:
                // The favourite action follows the same flow but is parsed as DummyModel, and only
                // the response message is used later.
                ApiRequest<DummyModel> apiRequest2 = new ApiRequest<DummyModel>("https://api.eventhub.example/api/delegate/v4/favouriteDelegate", mContext.getHeaders(), mFavPayload,
                        DummyModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(DummyModel response) {

                        if (mResponse != null && mResponse.data != null) {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);
                        }
                        updateUi(true, actionID, response);

                    }
                };
                RequestManager.addToRequestQueue(apiRequest2);
                break;
        }
    }

    public void onEvent(int actionID, Object data) {

    }

    /**
     * Checks run in order: a failed reply carrying a String, then anything that is not a BaseModel
     * (null included), then a BaseModel whose own status is false. Only data that passes all three
     * reaches the per-action handling.
     */
    @Override
    public void updateUi(boolean response, int actionID, Object data) {
        mContext.removeProgressDialog();
        if (!response && data instanceof String) {
            mContext.showApiStringError();
        } else if (!(data instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
        } else if (data instanceof BaseModel && !(((BaseModel) data).getStatus())) {
            mContext.showBaseModelStatusErrorDelegateDetail(data);
        } else {
            // An action ID other than 17 or 35 passes the checks and updates nothing.
            switch (actionID) {

                case 17:
                    ConnectDetailModel baseModel = (ConnectDetailModel) data;
                    // A model with a true outer status can still carry a false inner response
                    // status. That case shows its own error and leaves the view unchanged.
                    if (!baseModel.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusErrorDelegateDetail(baseModel.getResponse());
                    } else {
                        mAttendeeView.updateAttendeeDetailData(baseModel.getResponse().getData());
                    }
                    break;

                case 35:
                    DummyModel dummyModel = (DummyModel) data;
                    if (!dummyModel.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(dummyModel.getResponse());
                    } else {
                        // The view gets the server's message text as the new favourite status, not
                        // a boolean.
                        mAttendeeView.updateAttendeeFavStatus(dummyModel.getResponse().getMessage());
                    }
                    break;
            }
        }
    }
}
