/*
 * Fetches match cards and records a user's action on a card through two endpoints, reporting
 * results to the view. getGripCardData runs action 36 and sets a flag that decides whether its
 * failures are shown to the user. recordGripAction stores a payload and runs action 37. getData
 * checks connectivity, shows a progress dialog and queues an ApiRequest whose deliverResponse logs
 * the body and calls updateUi. In updateUi every action 36 failure path calls gripCardApiFailed,
 * showing an error only when the flag is set. Action 37 failures always show an error and never
 * notify the view.
 */
package com.pelvarel.venueiq.presenters.grip_match;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.dummy_model.DummyModel;
import com.pelvarel.venueiq.models.grip_match.GripMatchModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GripMatchPresenter implements UiCallback, GripMatchContract.Presenter {

    private VenuIQBaseActivity mContext;
    private GripMatchContract.View mGripView;
    private String TAG = this.getClass().getSimpleName();
    String mGripActionPayload;
    /**
     * Read in updateUi when a card response or error arrives; it has no effect on action 37.
     */
    boolean mIsShowErrorWhenMatched = false;

    public GripMatchPresenter(VenuIQBaseActivity context, GripMatchContract.View gripMatchView) {
        this.mContext = context;
        this.mGripView = gripMatchView;
        this.mGripView.setPresenter(this);
    }

    public void onEvent(int i, Object o) {

    }

    @Override
    public void recordGripAction(String payload) {
        this.mGripActionPayload = payload;
        getData(37);

    }

    @Override
    public void getGripCardData(boolean isShowErrorWhenMatched) {
        // The flag is stored on every call, so each fetch uses the value passed most recently.
        getData(36);
        this.mIsShowErrorWhenMatched = isShowErrorWhenMatched;
    }

    /**
     * Builds the card request body with thing_id and container_id keys; a JSONException is only
     * printed, and the body is logged at error level.
     */
    private String gripMatchPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("thing_id", "");
            jsonObject.put("container_id", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "gripMatchPayload - jsonrequest->" + jsonObject.toString());

        return jsonObject.toString();
    }

    public void getData(int actionID) {

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
        } else {
            mContext.showProgressDialog();
            switch (actionID) {

                case 36:

                    ApiRequest<GripMatchModel> gripMatchMakingRequest = new ApiRequest<GripMatchModel>(
                                    "https://api.eventhub.example/api/delegate/v4/gripMatchMaking", mContext.getHeaders(),
                                    gripMatchPayload(), GripMatchModel.class,
                                    new VolleyErrorListener(this, actionID)) {
                                @Override
                                protected void deliverResponse(GripMatchModel baseModel) {
                                    if (null != mResponse) {
                                        if (mResponse.data != null) {
                                            String s = new String(mResponse.data);
                                            Log.d(TAG, "response: " + s);
                                        }
                                    }

                                    updateUi(true, actionID, baseModel);
                                }

                            };
                    RequestManager.addToRequestQueue(gripMatchMakingRequest);
                    break;

                // Response is parsed into DummyModel; only its nested status and message are used
                // afterwards.
                case 37:

                    ApiRequest<DummyModel> dummyactionApi = new ApiRequest<DummyModel>(
                            "https://api.eventhub.example/api/delegate/v4/gripMatchAction", mContext.getHeaders(),
                            mGripActionPayload, DummyModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(DummyModel baseModel) {
                            if (null != mResponse) {
                                if (mResponse.data != null) {
                                    String s = new String(mResponse.data);
                                    Log.d(TAG, "response: " + s);
                                }
                            }
                            updateUi(true, actionID, baseModel);
                        }

                    };
                    RequestManager.addToRequestQueue(dummyactionApi);
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean success, int actionID, Object data) {

        mContext.removeProgressDialog();

        // Example: after getGripCardData(false), a String failure shows nothing but still calls
        // gripCardApiFailed, whereas with true it shows the API error too. A failed action 37
        // shows the error and does not call gripCardApiFailed.
        if (!success && data instanceof String) {
            if(actionID == 36) {
                if(mIsShowErrorWhenMatched){
                    mContext.showApiStringError();
                }
            }
            else{
                mContext.showApiStringError();
            }

            if(actionID == 36){
                mGripView.gripCardApiFailed();
            }
            return;
        }

        // A false top-level status follows the same pattern as above: it is logged, shown subject
        // to the flag for 36, and 36 also notifies the view.
        if (data instanceof BaseModel) {
            BaseModel baseModel = (BaseModel) data;
            if (baseModel.getStatus() == false) {

                Log.e(TAG, "ServiceErr->"+baseModel.getMessage());
                if(actionID == 36) {
                    if(mIsShowErrorWhenMatched){
                        mContext.showBaseModelStatusError(data);
                    }
                }
                else{
                    mContext.showBaseModelStatusError(data);
                }

                if(actionID == 36){
                    mGripView.gripCardApiFailed();
                }
                return;
            }
        } else {
            // Null or non-BaseModel data is handled the same way: an error depending on the flag
            // for 36, always for 37.
            if(actionID == 36) {
                if(mIsShowErrorWhenMatched){
                    mContext.showBaseModelInstanceError();
                }
            }
            else{
                mContext.showBaseModelInstanceError();
            }
            if(actionID == 36){
                mGripView.gripCardApiFailed();
            }
            return;
        }

        switch (actionID) {

            case 36:
                GripMatchModel gripMatchModel = (GripMatchModel) data;
                // A false nested status shows an error only if the flag is set, but
                // gripCardApiFailed is called either way.
                if (!gripMatchModel.getResponse().getStatus()) {

                    if(actionID == 36) {
                        if(mIsShowErrorWhenMatched){
                            mContext.showBaseResponseStatusError(gripMatchModel.getResponse());
                        }
                    }
                    else{
                        mContext.showBaseModelStatusError(data);
                    }

                    mGripView.gripCardApiFailed();

                } else {
                    // Only the nested data list is passed on, not the whole model.
                    mGripView.updateGripCardData(gripMatchModel.getResponse().getData());
                }

                break;

            case 37:
                // On success the view gets the nested response message; on failure the activity
                // shows the nested response error.
                DummyModel dummyModel = (DummyModel) data;
                if (!dummyModel.getResponse().getStatus()) {
                    mContext.showBaseResponseStatusError(dummyModel.getResponse());
                } else {
                    mGripView.updateGripActionStatus(dummyModel.getResponse().getMessage());
                }
                break;
        }
    }
}
