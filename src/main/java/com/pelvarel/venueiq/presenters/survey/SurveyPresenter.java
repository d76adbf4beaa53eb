/*
 * Fetches and saves survey data over the network and passes the results to the survey view.
 * getSurveyData and saveSurveyData map to action IDs 50 and 51. getData turns each ID into a
 * queued ApiRequest after a connectivity check and a progress dialog. Each reply arrives in
 * updateUi, which removes the dialog, filters out failed or malformed replies through the
 * activity's error helpers, and then hands the data or message to the view.
 */
package com.pelvarel.venueiq.presenters.survey;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.dummy_model.DummyModel;
import com.pelvarel.venueiq.models.survey.SurveyModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

public class SurveyPresenter implements UiCallback, SurveyContract.Presenter {

    private String TAG = getClass().getSimpleName();

    private VenuIQBaseActivity mContext;
    private SurveyContract.View mSurveyView;
    /**
     * Save request body, set by saveSurveyData and read when getData builds action 51.
     */
    private String mSaveSurveyPayload;
    /**
     * Registers itself with the view immediately, so the view must be non-null when this runs.
     */
    public SurveyPresenter(VenuIQBaseActivity context, SurveyContract.View surveyView) {
        mContext = context;
        mSurveyView = surveyView;
        mSurveyView.setPresenter(this);
    }

    @Override

    public void getSurveyData() {
        // call web API
        getData(50);
    }

    @Override
    public void saveSurveyData(String surveyPayload) {
        // Stored first because getData takes the body from this field, not from an argument; it
        // stays set even when the connectivity check stops the call.
        mSaveSurveyPayload = surveyPayload;
        getData(51);
    }

    public void getData(final int actionID) {
        // Returns before the progress dialog is shown, so no request is queued and updateUi is not
        // called for this attempt.
        if (!NetworkUtils.isNetworkConnected(mContext) ) {
            mContext.showAlert(R.string.error_internet);
            return;
        }

        mContext.showProgressDialog();
        switch (actionID) {
            case 50:
                ApiRequest<SurveyModel> apiRequest =	new  ApiRequest<SurveyModel>(
                        "https://live.events.example/api/delegate/v4/getSurvey",
                        mContext.getHeaders(),"",
                        SurveyModel.class,
                        new VolleyErrorListener(this, actionID)){
                    @Override
                    protected void deliverResponse(SurveyModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String jsonString = new String(mResponse.data);
                            Log.d(TAG, "response: " + jsonString);
                        }
                        // Success is always true on this path, so the string-error branch of
                        // updateUi is not taken from here.
                        updateUi(true,actionID,response);
                    }
                };
                RequestManager.addToRequestQueue(apiRequest);
                break;
            case 51:
                ApiRequest<DummyModel> saveApiRequest =	new  ApiRequest<DummyModel>(
                        "https://live.events.example/api/delegate/v4/saveSurvey",
                        mContext.getHeaders(),mSaveSurveyPayload,
                        DummyModel.class,
                        new VolleyErrorListener(this, actionID)){
                    @Override
                    protected void deliverResponse(DummyModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String jsonString = new String(mResponse.data);
                            Log.d(TAG, "response: " + jsonString);
                        }
                        updateUi(true,actionID,response);
                    }
                };
                RequestManager.addToRequestQueue(saveApiRequest);
                break;
        }
    }

    public void onEvent(int actionID, Object data) {

    }

    @Override
    public void updateUi(boolean success, int actionId, Object response) {
        mContext.removeProgressDialog();
        // Checks run in order: a failed string reply, then anything that is not a BaseModel
        // (including null), then a BaseModel whose own status is false; each shows its error and
        // stops.
        if (!success && response instanceof String) {
            mContext.showApiStringError();
            return;
        } else if (!(response instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
            return;
        } else if (response instanceof BaseModel && !((BaseModel) response).getStatus()) {
            mContext.showBaseModelStatusError(response);
            return;
        }

        switch (actionId) {
            case 50:
                SurveyModel surveyResponse = (SurveyModel) response;
                // A second status sits on the inner response object, so a reply can pass the outer
                // check and still be rejected here.
                if (!surveyResponse.getResponse().getStatus()) {
                    mContext.showBaseResponseStatusError(surveyResponse.getResponse());
                    return;
                }
                mSurveyView.updateSurveyData(surveyResponse.getResponse().getData(), surveyResponse.getResponse().getMessage());
                break;
            case 51:
                DummyModel saveResponse = (DummyModel) response;
                if (!saveResponse.getResponse().getStatus()) {
                    mContext.showBaseResponseStatusError(saveResponse.getResponse());
                    return;
                }
                mSurveyView.surveySaved(saveResponse.getResponse().getMessage());
                break;
        }
    }

}
