/*
 * Loads the details of one speaker. getSpeakerDetailData keeps the id, and getData (action 9)
 * checks connectivity, shows a progress dialog and queues a speakerDetail request whose JSON body
 * carries that id. The reply flows into updateUi, which removes the dialog and sends failed,
 * non-BaseModel or status-false replies to the activity's error helpers. The model reaches the
 * view only when its inner response status is true. Nothing is cached, so every call goes to the
 * network.
 */
package com.pelvarel.venueiq.presenters.speaker_detail;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.speaker_details.SpeakerDetailModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerDetailPresenter implements UiCallback, SpeakerDetailContract.Presenter {
    private String TAG = getClass().getSimpleName();
    private VenuIQBaseActivity mContext;
    private SpeakerDetailContract.View mSpeakerDetailView;
    /**
     * Set by getSpeakerDetailData and read when the payload is built. It starts at 0.
     */
    private int mSpeakerID;


    public SpeakerDetailPresenter(VenuIQBaseActivity mContext, SpeakerDetailContract.View view) {
        this.mContext = mContext;
        this.mSpeakerDetailView = view;
        // Hands this presenter to the view during construction.
        mSpeakerDetailView.setPresenter(this);
    }

    public void onEvent(int tag, Object object) {

    }

    @Override
    public void getSpeakerDetailData(int speakerId) {

        mSpeakerID = speakerId;
        getData(9);
    }

    /**
     * speaker_id is added as a number, while conference_id is added as a string. A JSONException
     * is only printed, and the partial body is still returned.
     */
    private String speakerDetailPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "19");
            jsonObject.put("speaker_id", mSpeakerID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void getData(final int actionID) {
        // When offline, only an alert is shown: no dialog opens and the view gets no update.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
            return;
        }
        mContext.showProgressDialog();
        switch (actionID) {
            case 9:
                RequestManager.addToRequestQueue(new ApiRequest<SpeakerDetailModel>("https://api.events.example/api/delegate/v4/speakerDetail", mContext.getHeaders(),
                        speakerDetailPayload(), SpeakerDetailModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(SpeakerDetailModel response) {
                        // The raw bytes are decoded with the platform default charset just for the
                        // debug log.
                        if (mResponse != null && mResponse.data != null) {
                            String mstrResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + mstrResponse);
                        }

                        updateUi(true, actionID, response);
                    }
                });
                break;
        }
    }


    @Override
    public void updateUi(boolean success, int actionID, Object data) {
        mContext.removeProgressDialog();
        if (!success && data instanceof String) {
            mContext.showApiStringError();
        } else if (!(data instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
        } else if (data instanceof BaseModel
                && !((BaseModel) data).getStatus()) {
            mContext.showBaseModelStatusError(data);
        } else {
            switch (actionID) {
                case 9:
                    SpeakerDetailModel speakerDetailModel = (SpeakerDetailModel) data;
                    if (!speakerDetailModel.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(speakerDetailModel.getResponse());
                    } else {
                        mSpeakerDetailView.updateSpeakerDetailData(speakerDetailModel);
                    }
                    break;
            }
        }

    }


}
