/*
 * Loads and saves a profile through two endpoints and reports each outcome to the view.
 * getMyProfileData runs action 17 with a fixed JSON body, and editProfile stores the caller's
 * payload before running action 20. getData checks connectivity, shows a progress dialog and
 * queues an ApiRequest whose deliverResponse logs the raw body and calls updateUi. updateUi clears
 * the dialog and filters string errors, non-BaseModel data and false statuses. It then branches on
 * the action ID: a load fills the view through updateMyProfileData, and a save calls profileSaved.
 */
package com.pelvarel.venueiq.presenters.editprofile_onboard;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.my_profile.ConnectDetailModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileOnBoardPresenter implements UiCallback, EditProfileOnBoardContract.Presenter {

    private VenuIQBaseActivity mContext;
    private EditProfileOnBoardContract.View mEditProfileView;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Read only by action 20, so editProfile must set it before the request is built.
     */
    private String mEditProfilePayload;

    public EditProfileOnBoardPresenter(VenuIQBaseActivity context, EditProfileOnBoardContract.View editProfileView) {
        this.mContext = context;
        this.mEditProfileView = editProfileView;
        this.mEditProfileView.setPresenter(this);
    }


    public void onEvent(int i, Object o) {

    }

    @Override
    public void getMyProfileData( ) {
        // 17 is the load action ID; getData and updateUi must agree on it, as they must on 20 for
        // saving.
        getData(17);
    }

    @Override
    public void editProfile(String editProfilePayload) {
        mEditProfilePayload = editProfilePayload;
        getData(20);
    }

    /**
     * Builds the load request body with a single conference_id entry; a JSONException is only
     * printed, and the possibly empty object is still sent.
     */
    private String editProfileDetailPayload() {
        JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("conference_id", "19");
             }
             catch (JSONException e) {
            e.printStackTrace();
            }

        return jsonObject.toString();
    }

    public void getData(int actionID) {

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
        } else {
            mContext.showProgressDialog();
            switch (actionID) {
                // Both cases build the same kind of request and differ only in endpoint and body;
                // the body for 17 is rebuilt on every call.
                case 17:
                    ApiRequest<ConnectDetailModel> getMyDetailApi = new ApiRequest<ConnectDetailModel>(
                                    "https://api.eventhub.example/api/delegate/v4/getEditProfileData", mContext.getHeaders(),
                                    editProfileDetailPayload(), ConnectDetailModel.class,
                                    new VolleyErrorListener(this, actionID)) {
                                @Override
                                protected void deliverResponse(ConnectDetailModel baseModel) {
                                    if (null != mResponse) {
                                        if (mResponse.data != null) {
                                            String s = new String(mResponse.data);
                                            Log.d(TAG, "response: " + s);
                                        }
                                    }
                                    updateUi(true, actionID, baseModel);
                                }

                            };
                    RequestManager.addToRequestQueue(getMyDetailApi);

                    break;

                // Sends whatever string editProfile last stored, unchanged.
                case 20:
                    ApiRequest<ConnectDetailModel> saveEditProfileRequest = new ApiRequest<ConnectDetailModel>(
                                    "https://api.eventhub.example/api/delegate/v4/editProfile", mContext.getHeaders(),
                                    mEditProfilePayload, ConnectDetailModel.class,
                                    new VolleyErrorListener(this, actionID)) {
                                @Override
                                protected void deliverResponse(ConnectDetailModel baseModel) {
                                    if (null != mResponse) {
                                        if (mResponse.data != null) {
                                            String s = new String(mResponse.data);
                                            Log.d(TAG, "response- " + s);
                                        }
                                    }
                                    updateUi(true, actionID, baseModel);
                                }

                            };
                    RequestManager.addToRequestQueue(saveEditProfileRequest);
                    break;

            }
        }
    }

    @Override
    public void updateUi(boolean success, int actionID, Object data) {

        // Runs first so the dialog is cleared on every path, including the early returns.
        mContext.removeProgressDialog();


        // A failed call carrying a String stops here with a generic API error.
        if (!success && data instanceof String) {
            mContext.showApiStringError();
            return;
        }

        // Null or any non-BaseModel data, even with success true, ends as an instance error.
        if (data instanceof BaseModel) {
            BaseModel baseModel = (BaseModel) data;
            if (baseModel.getStatus() == false) {
                mContext.showBaseModelStatusError(baseModel);
                return;
            }
        } else {
            mContext.showBaseModelInstanceError();
            return;
        }

        switch (actionID) {

            case 17:
                ConnectDetailModel connectDetailModel = (ConnectDetailModel) data;

                // The nested response status is checked after the top-level one; both must be true
                // before the view is updated.
                if (!connectDetailModel.getResponse().getStatus()) {
                    mContext.showBaseResponseStatusError(connectDetailModel.getResponse());
                } else {
                    mEditProfileView.updateMyProfileData(connectDetailModel);
                }

                break;


            case 20:
                ConnectDetailModel detailModel = (ConnectDetailModel) data;
                if (!detailModel.getResponse().getStatus()) {
                    mContext.showBaseResponseStatusError(detailModel.getResponse());
                } else {
                    // A successful save only signals completion; the returned model is not passed
                    // to the view.
                    mEditProfileView.profileSaved();
                }
                break;
        }
    }

}
