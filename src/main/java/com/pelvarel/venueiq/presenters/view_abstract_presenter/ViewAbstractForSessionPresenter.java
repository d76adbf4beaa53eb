/*
 * Requests abstract attachments, either for one session or through a second endpoint with an empty
 * body, and routes the replies to the abstract view. Action 46 sends the stored session ID and
 * parses a ViewAbstractForSessionModel; its whole inner response goes to updateSessionAbstract.
 * Action 47 parses a ViewAbstractModel, whose data list and message go to updateAbstract. getData
 * gates both on connectivity and a progress dialog. updateUi removes the dialog, filters failed or
 * malformed replies, then casts by action ID.
 */
package com.pelvarel.venueiq.presenters.view_abstract_presenter;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.view_abstract.ViewAbstractModel;
import com.pelvarel.venueiq.models.view_abstract_session.ViewAbstractForSessionModel;
import com.pelvarel.venueiq.presenters.view_abstract.ViewAbstractContract;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewAbstractForSessionPresenter implements UiCallback, ViewAbstractContract.Presenter {

    private String TAG = getClass().getSimpleName();

    private VenuIQBaseActivity mContext;
    private ViewAbstractContract.View mViewAbstractView;
    /**
     * Read by viewAbstractPayload during getData, so it holds whatever the last getAbstractData
     * call set.
     */
    private int mSessionId;

    /**
     * Passes itself to the view's setPresenter at once, so the view must not be null.
     */
    public ViewAbstractForSessionPresenter(VenuIQBaseActivity context, ViewAbstractContract.View viewAbsView) {
        mContext = context;
        mViewAbstractView = viewAbsView;
        mViewAbstractView.setPresenter(this);
    }


    @Override
    public void getAbstractData(int sessionId) {
        // Set before getData because the request body is built from this field in the same call.
        mSessionId = sessionId;
        getData(46);
    }

    @Override
    public void getAllAbstractData() {
        getData(47);
    }

    /**
     * Body for action 46: session ID 7 becomes {"session_id":7}. If put throws, the trace is
     * printed and whatever the object holds is returned.
     */
    private String viewAbstractPayload() {
        JSONObject payloadObj = new JSONObject();
        try {
            payloadObj.put("session_id", mSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payloadObj.toString();
    }

    public void getData(final int actionID) {
        // Stops with an alert before the progress dialog, so updateUi never runs for this attempt.
        if (!NetworkUtils.isNetworkConnected(mContext) ) {
            mContext.showAlert(R.string.error_internet);
            return;
        }

        mContext.showProgressDialog();
        switch (actionID) {
            case 46:
                // The parse class here must match the cast in updateUi case 46; a different model
                // type would make that cast throw.
                ApiRequest<ViewAbstractForSessionModel> abstractRequest =	new  ApiRequest<ViewAbstractForSessionModel>(
                        "https://live.events.example/api/delegate/v4/sessionAttachment",
                        mContext.getHeaders(),viewAbstractPayload(),
                        ViewAbstractForSessionModel.class,
                        new VolleyErrorListener(this, actionID)){
                    @Override
                    protected void deliverResponse(ViewAbstractForSessionModel response) {
                        // The raw reply is logged only when the request kept its bytes.
                        if (mResponse != null && mResponse.data != null) {
                            String jsonString = new String(mResponse.data);
                            Log.d(TAG, "response: " + jsonString);
                        }
                        updateUi(true,actionID,response);
                    }
                };
                RequestManager.addToRequestQueue(abstractRequest);
                break;
            case 47:
                ApiRequest<ViewAbstractModel> viewAbstractRequest =	new  ApiRequest<ViewAbstractModel>(
                        "https://live.events.example/api/delegate/v4/delegateSessionAttachment",
                        mContext.getHeaders(),"",
                        ViewAbstractModel.class,
                        new VolleyErrorListener(this, actionID)){
                    @Override
                    protected void deliverResponse(ViewAbstractModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String jsonString = new String(mResponse.data);
                            Log.d(TAG, "response: " + jsonString);
                        }
                        updateUi(true,actionID,response);
                    }
                };
                RequestManager.addToRequestQueue(viewAbstractRequest);
                break;
        }
    }

    public void onEvent(int actionID, Object data) {

    }

    @Override
    public void updateUi(boolean success, int actionId, Object response) {
        // Removed first, so the dialog closes on every reply, including rejected ones.
        mContext.removeProgressDialog();
        // Checks in order: a failed string reply, any non-BaseModel (including null), then a
        // BaseModel reporting false status; each shows an error and returns.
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
            case 46:
                ViewAbstractForSessionModel viewAbstractModel =  (ViewAbstractForSessionModel)response;
                // The inner response has its own status, so a reply can pass the outer check and
                // still be rejected here.
                if (!viewAbstractModel.getResponse().getStatus()) {
                    mContext.showBaseResponseStatusError(viewAbstractModel.getResponse());
                    return;
                }
                // The whole response object goes to the view, not just its data and message as in
                // action 47.
                mViewAbstractView.updateSessionAbstract(viewAbstractModel.getResponse());
                break;
            case 47:
                ViewAbstractModel allAbstractModel =  (ViewAbstractModel)response;
                if (!allAbstractModel.getResponse().getStatus()) {
                    mContext.showBaseResponseStatusError(allAbstractModel.getResponse());
                    return;
                }
                mViewAbstractView.updateAbstract(allAbstractModel.getResponse().getData(), allAbstractModel.getResponse().getMessage());
                break;
        }
    }


}
