/*
 * Loads a recommendation form and saves the user's answers over the network, using the same
 * request and dispatch pattern as the session detail presenter. saveRecommendationData stores the
 * caller's payload in a field before getData builds the request. Each response passes through the
 * layered checks in updateUi before the view is updated. A load passes the items and the server
 * message to the view, while a save shows the server message and then tells the view the save
 * finished.
 */
package com.pelvarel.venueiq.presenters.recommendation;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.dummy_model.DummyModel;
import com.pelvarel.venueiq.models.recommendations.RecommendationsModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

public class RecommendationPresenter implements UiCallback,RecommendationContract.Presenter {


    private String TAG = getClass().getSimpleName();
    private VenuIQBaseActivity mContext;
    private RecommendationContract.View mViewRecommendation;
    /**
     * Body for the save request, set just before getData(49) reads it; it stays null until the
     * first save.
     */
    private String mSaveRecommendationPayload;
    public RecommendationPresenter(VenuIQBaseActivity context, RecommendationContract.View view) {
        mContext = context;
        mViewRecommendation=view;
        mViewRecommendation.setPresenter(this);
    }

    public void onEvent(int eventId, Object data) {

    }

    @Override
    public void getRecommendationData() {
        getData(48);
    }

    @Override
    public void saveRecommendationData(String postData) {
        mSaveRecommendationPayload=postData;
        getData(49);
    }

    /**
     * When offline it returns with an alert before showing the progress dialog; otherwise it
     * queues the request chosen by actionID, and an unknown id queues nothing.
     */
    public void getData(final int actionID) {

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
            return;
        }
        mContext.showProgressDialog();
        ApiRequest apiRequest = null;

        switch (actionID) {
            case 48:
                // The form request sends an empty body.
                apiRequest = new com.pelvarel.net.volley.ApiRequest<RecommendationsModel>("https://live.eventapp.example/api/delegate/v4/getRecommendationForm", mContext.getHeaders(), "", RecommendationsModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(RecommendationsModel resultModel) {

                        if (this.mResponse != null && mResponse.data != null)
                        {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);

                        }

                        updateUi(true, actionID, resultModel);
                    }
                };
                break;
            case 49:
                // Save request; DummyModel is used only to read the reply's status and message.
                apiRequest = new com.pelvarel.net.volley.ApiRequest<DummyModel>("https://live.eventapp.example/api/delegate/v4/saveRecommendation", mContext.getHeaders(), mSaveRecommendationPayload, DummyModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(DummyModel resultModel) {

                        if (this.mResponse != null && mResponse.data != null)
                        {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);

                        }

                        // Passes success as true; updateUi's status checks decide the outcome.
                        updateUi(true, actionID, resultModel);
                    }
                };
                break;
        }
        if (apiRequest != null)
        {
            RequestManager.addToRequestQueue(apiRequest);
        }
    }

    @Override
    public void updateUi(boolean success, int actionID, Object object) {

        mContext.removeProgressDialog();
        if (!success && object instanceof String) {
            mContext.showApiStringError();
            return;
        }
        if (!(object instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
            return;
        }
        if (object instanceof BaseModel && !((BaseModel) object).getStatus()) {
            mContext.showBaseModelStatusError(object);
            return;
        }

        switch (actionID) {


            case 48:

                RecommendationsModel mRecommendationsModel=(RecommendationsModel)object;
                // The inner response status is checked separately from the top-level status.
                if (!mRecommendationsModel.getResponse().getStatus())
                {
                    mContext.showBaseResponseStatusError(mRecommendationsModel.getResponse());
                    return;
                }
                // Passes the item list and the server message together.
                mViewRecommendation.updateRecommendation(mRecommendationsModel.getResponse().getData(),mRecommendationsModel.getResponse().getMessage());



                break;

            case 49:

                DummyModel mDummyModel=(DummyModel)object;
                if (!mDummyModel.getResponse().getStatus())
                {
                    mContext.showBaseResponseStatusError(mDummyModel.getResponse());
                    return;
                }
                // Shows the server's message as an alert, then tells the view that the save
                // finished.
                mContext.showAlert(mDummyModel.getResponse().getMessage());
                mViewRecommendation.recommendationSaved();



                break;

        }
    }
}
