/*
 * Loads abstract attachments and shows them in the abstract view. getAbstractData stores a session
 * ID and runs action 46, whose JSON body carries that ID; getAllAbstractData runs action 47, which
 * sends an empty body to a separate endpoint. getData checks connectivity, shows a progress dialog
 * and queues the request. Each reply returns through updateUi, which clears the dialog, rejects
 * failed or malformed replies, and passes the data list and message to updateAbstract for both
 * actions.
 */
package com.pelvarel.venueiq.presenters.view_abstract;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.view_abstract.ViewAbstractModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewAbstractPresenter implements UiCallback, ViewAbstractContract.Presenter {

    private String TAG = getClass().getSimpleName();

    private VenuIQBaseActivity mContext;
    private ViewAbstractContract.View mViewAbstractView;
    /**
     * Kept as a field so viewAbstractPayload can read it while getData builds action 46.
     */
    private int mSessionId;

    /**
     * Hooks itself into the view at construction, so the view needs no separate wiring call.
     */
    public ViewAbstractPresenter(VenuIQBaseActivity context, ViewAbstractContract.View viewAbsView) {
        mContext = context;
        mViewAbstractView = viewAbsView;
        mViewAbstractView.setPresenter(this);
    }


    @Override
    public void getAbstractData(int sessionId) {
        // Must be set before getData, which reads it in the same call when building the request
        // body.
        mSessionId = sessionId;
        getData(46);
    }

    @Override
    public void getAllAbstractData() {
        getData(47);
    }

    /**
     * Builds the action 46 body; a session ID of 12 gives {"session_id":12}. On a JSONException
     * the trace is printed and the object is serialized as it stands.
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
        // No connection means an alert and an early return, before any dialog or request.
        if (!NetworkUtils.isNetworkConnected(mContext) ) {
            mContext.showAlert(R.string.error_internet);
            return;
        }

        mContext.showProgressDialog();
        switch (actionID) {
            case 46:
                ApiRequest<ViewAbstractModel> abstractRequest =	new  ApiRequest<ViewAbstractModel>(
                        "https://live.events.example/api/delegate/v4/sessionAttachment",
                        mContext.getHeaders(),viewAbstractPayload(),
                        ViewAbstractModel.class,
                        new VolleyErrorListener(this, actionID)){
                    @Override
                    protected void deliverResponse(ViewAbstractModel response) {
                        // Logs the raw body only when the request kept it; the parsed model is
                        // delivered regardless.
                        if (mResponse != null && mResponse.data != null) {
                            String jsonString = new String(mResponse.data);
                            Log.d(TAG, "response: " + jsonString);
                        }
                        // Always reports success, so only the BaseModel checks in updateUi can
                        // reject this reply.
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
        mContext.removeProgressDialog();
        // Ordered checks: a failed string reply first, then any non-BaseModel (including null),
        // then a BaseModel whose status is false; each shows an error and returns.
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
                ViewAbstractModel viewAbstractModel =  (ViewAbstractModel)response;
                // The inner response carries its own status, which is checked separately from the
                // outer model's status.
                if (!viewAbstractModel.getResponse().getStatus())
                {
                    mContext.showBaseResponseStatusError(viewAbstractModel.getResponse());
                    return;
                }
                mViewAbstractView.updateAbstract(viewAbstractModel.getResponse().getData(), viewAbstractModel.getResponse().getMessage());
                break;
            case 47:
                ViewAbstractModel allAbstractModel =  (ViewAbstractModel)response;
                if (!allAbstractModel.getResponse().getStatus())
                {
                    mContext.showBaseResponseStatusError(allAbstractModel.getResponse());
                    return;
                }
                // Both actions end in updateAbstract, so the view cannot tell from the call which
                // request answered.
                mViewAbstractView.updateAbstract(allAbstractModel.getResponse().getData(), allAbstractModel.getResponse().getMessage());
                break;
        }
    }


}
