/*
 * Sends meeting suggestions and loads meeting location slots for the suggestion screen. Each
 * public call maps to an action id. suggestMeeting and ReSuggestMeeting first store their payload
 * in a field, which the request built in getData then reads. Replies from every action pass
 * through updateUi, which applies shared error checks. It then sends the server's message to the
 * view for the two suggestion actions, or formats each slot's time range before handing the
 * location data over.
 */
package com.pelvarel.venueiq.presenters.sugges_meeting;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.dummy_model.DummyModel;
import com.pelvarel.venueiq.models.suggest_meeting.MeetingLocationTimeModel;
import com.pelvarel.venueiq.models.suggest_meeting.MeetingLocationTimeSlotData;
import com.pelvarel.venueiq.models.suggest_meeting.Slot;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

public class SuggestMeetingPresenter implements UiCallback, SuggestMeetingContract.Presenter {

    private String TAG = getClass().getSimpleName();
    private VenuIQBaseActivity mContext;
    private SuggestMeetingContract.View mView;
    /**
     * Payload for action 28, set by suggestMeeting just before getData reads it. A direct
     * getData(28) call reuses the last value, or null if it was never set.
     */
    private String mSuggestMeetingPayload;
    /**
     * Payload for action 52, set by ReSuggestMeeting in the same way.
     */
    private String mReSuggestMeetingPayload;

    public SuggestMeetingPresenter(VenuIQBaseActivity context, SuggestMeetingContract.View
            view) {
        mContext = context;
        mView = view;
        // Registers this presenter with the view at construction.
        mView.setPresenter(this);
    }

    @Override
    public void getLocationTimeSlots() {
        // Action 53 needs no caller input, and its request body is an empty string.
        getData(53);
    }

    @Override
    public void suggestMeeting(String payload) {
        mSuggestMeetingPayload = payload;
        getData(28);
    }

    @Override
    public void ReSuggestMeeting(String payload) {
        mReSuggestMeetingPayload = payload;
        getData(52);
    }

    /**
     * When offline, this only shows an alert and opens no dialog. In each case the request's
     * deliverResponse logs the raw body when present and reports success to updateUi under the
     * same actionId.
     */
    public void getData(final int actionId) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
        } else {
            mContext.showProgressDialog();
            switch (actionId) {
                // Action 28 posts the stored suggestion payload to the createMeeting endpoint and
                // parses the reply as DummyModel.
                case 28:
                    ApiRequest<DummyModel> request = new ApiRequest<DummyModel>(
                            "https://live.events.example/api/delegate/v4/createMeeting", mContext.getHeaders(), mSuggestMeetingPayload,
                            DummyModel.class, new VolleyErrorListener(this, actionId)) {
                        @Override
                        protected void deliverResponse(DummyModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                String inString = new String(mResponse.data);
                                Log.d(TAG, "response- " + inString);
                            }
                            updateUi(true, actionId, response);
                        }
                    };
                    RequestManager.addToRequestQueue(request);
                    break;
                // Action 52 posts the stored re-suggestion payload to a separate endpoint, with
                // the reply also parsed as DummyModel.
                case 52:
                    ApiRequest<DummyModel> reSuggestMeetingRequest = new ApiRequest<DummyModel>(
                            "https://live.events.example/api/delegate/v4/suggestMeeting", mContext.getHeaders(), mReSuggestMeetingPayload,
                            DummyModel.class, new VolleyErrorListener(this, actionId)) {
                        @Override
                        protected void deliverResponse(DummyModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                String inString = new String(mResponse.data);
                                Log.d(TAG, "response- " + inString);
                            }
                            updateUi(true, actionId, response);
                        }
                    };
                    RequestManager.addToRequestQueue(reSuggestMeetingRequest);
                    break;
                // Action 53 requests the meeting locations with their time slots, parsed as
                // MeetingLocationTimeModel.
                case 53:
                    ApiRequest<MeetingLocationTimeModel> getMeetingLocationRequest = new ApiRequest<MeetingLocationTimeModel>
                            ("https://live.events.example/api/delegate/v4/meetingLocation", mContext.getHeaders(), "",
                                    MeetingLocationTimeModel.class, new VolleyErrorListener(this, actionId)) {
                        @Override
                        protected void deliverResponse(MeetingLocationTimeModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                String inString = new String(mResponse.data);
                                Log.d(TAG, "response- " + inString);
                            }
                            updateUi(true, actionId, response);
                        }
                    };
                    RequestManager.addToRequestQueue(getMeetingLocationRequest);
                    break;
            }
        }
    }

    public void onEvent(int eventType, Object data) {

    }

    @Override
    public void updateUi(boolean success, int actionId, Object data) {
        // The dialog closes on every outcome, and the same three error checks as in other
        // presenters run before the switch.
        mContext.removeProgressDialog();
        if (!success && data instanceof String) {
            mContext.showApiStringError();
        } else if (!(data instanceof BaseModel))
            mContext.showBaseModelInstanceError();
        else if (data instanceof BaseModel && !((BaseModel) data).getStatus())
            mContext.showBaseModelStatusError(data);
        else {
            switch (actionId) {
                // Actions 28 and 52 are handled alike. A true response status passes the server's
                // message to meetingSuggested, and otherwise the response error is shown.
                case 28:
                    DummyModel dummyModel = (DummyModel) data;
                    if (dummyModel.getResponse().getStatus()) {
                        mView.meetingSuggested(dummyModel.getResponse().getMessage());
                    } else
                        mContext.showBaseResponseStatusError(dummyModel.getResponse());
                    break;

                case 52:
                    DummyModel reSuggestMeetingModel = (DummyModel) data;
                    if (reSuggestMeetingModel.getResponse().getStatus()) {
                        mView.meetingSuggested(reSuggestMeetingModel.getResponse().getMessage());
                    } else
                        mContext.showBaseResponseStatusError(reSuggestMeetingModel.getResponse());
                    break;

                case 53:
                    MeetingLocationTimeModel meetingLocationModel = (MeetingLocationTimeModel) data;
                    // Each slot's start and end times are turned into strings and parsed with
                    // Long.parseLong, so both must hold whole numbers; a non-numeric value throws
                    // NumberFormatException here. The two formatted times are joined as "start -
                    // end".
                    if (meetingLocationModel.getResponse().getStatus()) {
                        for (MeetingLocationTimeSlotData locationTimeSlotData : meetingLocationModel.getResponse()
                                .getData()) {
                            for (Slot slot : locationTimeSlotData.getSlot()) {
                                slot.setMeetingTimeText(VenuIQUtil.getMeetingSlotTimeText(Long.parseLong(slot
                                        .getStartTime().toString())) + " - " + VenuIQUtil
                                        .getMeetingSlotTimeText(Long.parseLong(slot.getEndTime()
                                                .toString())));
                            }
                        }
                        // The model is passed on with its slot texts filled in place, because each
                        // Slot object was changed directly.
                        mView.locationTimeSlotData(meetingLocationModel);
                    } else
                        mContext.showBaseResponseStatusError(meetingLocationModel.getResponse());
                    break;

            }
        }
    }
}
