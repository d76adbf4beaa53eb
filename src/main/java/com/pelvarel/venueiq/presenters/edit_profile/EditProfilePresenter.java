/*
 * Sends a caller-supplied edit-profile payload to the editProfile endpoint and routes the outcome
 * back to the screen. editProfile stores the payload, then getData checks connectivity, shows a
 * progress dialog and queues an ApiRequest. A successful parse reaches updateUi through
 * deliverResponse; the error listener is given this presenter and the same action ID. updateUi
 * clears the dialog and sends error cases to the activity's helpers. Only a model whose top-level
 * and nested statuses are both true reaches the view.
 */
package com.pelvarel.venueiq.presenters.edit_profile;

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

public class EditProfilePresenter implements UiCallback,EditProfileContract.Presenter {

    private VenuIQBaseActivity mContext;
    private EditProfileContract.View mEditProfileView;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Carries the payload from editProfile to the request built in getData, so it must be set
     * before action 20 runs.
     */
    private String mEditProfilePayload;

    public EditProfilePresenter(VenuIQBaseActivity context,EditProfileContract.View editProfileView)
    {
        this.mContext = context;
        this.mEditProfileView = editProfileView;
        this.mEditProfileView.setPresenter(this);
    }


    public void onEvent(int i, Object o) {

    }

    @Override
    public void editProfile(String editProfilePayload) {
        mEditProfilePayload = editProfilePayload;
        // 20 is the save action ID; the switches in getData and updateUi must use the same number.
        getData(20);
    }

    public void getData(int actionID) {

        // Offline, only an alert is shown: no dialog, no request, so updateUi is never reached for
        // this call.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
        } else {
            mContext.showProgressDialog();
            switch (actionID) {

                case 20:
                    // deliverResponse logs the raw body when present and forwards the parsed model
                    // to updateUi with success true.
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

        mContext.removeProgressDialog();

        if (!success && data instanceof String) {
            mContext.showApiStringError();
            return;
        }

        // Anything that is not a BaseModel, such as null or a String delivered with success true,
        // ends here as an instance error.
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
            case 20:
                ConnectDetailModel connectDetailModel = (ConnectDetailModel) data;
                // The nested response carries its own status, checked separately from the
                // top-level one above.
                if (!connectDetailModel.getResponse().getStatus()) {
                    mContext.showBaseResponseStatusError(connectDetailModel.getResponse());
                } else {
                    mEditProfileView.updateMyProfileData(connectDetailModel);
                }
                break;
        }
    }
}
