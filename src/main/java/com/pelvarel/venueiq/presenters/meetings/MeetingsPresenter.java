package com.pelvarel.venueiq.presenters.meetings;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.dummy_model.DummyModel;
import com.pelvarel.venueiq.models.meetings_list.MeetingListModel;
import com.pelvarel.venueiq.models.meetings_list.MeetingSendReceiveData;
import com.pelvarel.venueiq.models.meetings_list.MeetingTime;
import com.pelvarel.venueiq.models.my_meetings.MyMeetingData;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to fetch and updating meetings data by implementing MeetingsContract.Presenter interface
 */
public class MeetingsPresenter implements UiCallback, MeetingsContract.Presenter {

    private VenuIQBaseActivity mContext;
    private MeetingsContract.View mMeetingsView;
    private String TAG = getClass().getSimpleName();
    Integer mMeetingID;


    /**
     * @param context      class which implements VenuIQBaseActivity
     * @param meetingsView interface must also require being implemented through one and that
     *                     this object's methods will be called to updated
     *                     meetings view.
     */
    public MeetingsPresenter(VenuIQBaseActivity context, MeetingsContract.View meetingsView) {
        mContext = context;
        mMeetingsView = meetingsView;
        mMeetingsView.setPresenter(this);
    }

    /**
     * This method is used to get list of all meeting details.
     */

    @Override
    public void getAllMeetings() {
        // Action id 30 must match the meeting list branches in both getData and updateUi.
        getData(30);
    }

    /**
     * This method is used to update cancel meeting status
     *
     * @param id --> meeting id
     */
    @Override
    public void cancelMeeting(Integer id) {
        // Stored in a field because the cancel payload is built later inside getData; a second
        // call before that replaces the id.
        mMeetingID = id;
        // Action id 31 must match the cancel branches in both getData and updateUi.
        getData(31);
    }

    /**
     * This method is used to get payload for cancel meeting request
     *
     * @return String representation of JSONObject
     */
    private String cancelMeetingPayload() {
        JSONObject payload = new JSONObject();
        try {
            // A null id makes JSONObject drop the key, so the payload becomes an empty object.
            payload.put("meeting_id", mMeetingID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "cancelMeetingPayload -- >" + payload.toString());
        return payload.toString();
    }

    /**
     * This methods is used to get data from server ,
     * Request initiated by this method will pass in {@link RequestManager}
     * and finally response represents model or model array.
     *
     * @param actionID represents action type and unique ID
     */
    public void getData(final int actionID) {
        ApiRequest request = null;
        String url = "";

        // With no network the user is alerted and no progress dialog is shown, so nothing is left
        // to dismiss.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
            return;
        }
        // Shown before the switch, so an unknown action id leaves this dialog open because the
        // default branch returns before any request is queued.
        mContext.showProgressDialog();

        switch (actionID) {
            case 30:
                url = "https://api.events.example/api/delegate/v4/delegateMeeting";
                request = new ApiRequest<MeetingListModel>(url,
                        mContext.getHeaders(), "", MeetingListModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(MeetingListModel response) {
                        // The raw body is only logged; the view is updated from the parsed model
                        // passed in.
                        if (mResponse != null && mResponse.data != null) {
                            String dataString = new String(mResponse.data);
                            Log.d(TAG, "response- " + dataString);
                        }
                        updateUi(true, actionID, response);

                    }
                };
                break;

            case 31:
                url = "https://api.events.example/api/delegate/v4/cancelMeeting";
                request = new ApiRequest<DummyModel>(url,
                        mContext.getHeaders(), cancelMeetingPayload(), DummyModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(DummyModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String dataString = new String(mResponse.data);
                            Log.d(TAG, "response- " + dataString);
                        }
                        updateUi(true, actionID, response);

                    }
                };
                break;

            default:
                return;
        }
        RequestManager.addToRequestQueue(request);
    }

    /**
     * This method is used for updating View from response returned by server against request
     * made for getData.
     *
     * @param success  server response represent whether request error status
     * @param aId      action id represents unique ID of this request
     * @param response response data returned by server
     */
    @Override
    public void updateUi(boolean success, int aId, Object response) {
        // The dialog is dismissed first so that every exit below, error or success, clears it.
        mContext.removeProgressDialog();
        // Error checks run in order: a failed request with a String body, then anything that is
        // not a BaseModel, then a model whose own status is false.
        if (!success && response instanceof String) {
            mContext.showApiStringError();
            return;
        }
        if (!(response instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
            return;
        }
        if ((response instanceof BaseModel) && !((BaseModel) response).getStatus()) {
            mContext.showBaseModelStatusError(response);
            return;
        }
        switch (aId) {

            case 30:

                MeetingListModel meetingListModel = (MeetingListModel) response;
                // Inner response status is checked separately from the BaseModel status tested
                // above.
                if (meetingListModel.getResponse().getStatus()) {
                    //updating time slot duration with proper format
                    List<MeetingTime> temp;
                    for (MeetingSendReceiveData data : meetingListModel.getResponse().getData().getReceived()) {
                        temp = data.getTime();
                        for (MeetingTime time : temp) {
                            // Slots with a positive location slot show a start to end range; the
                            // others show only the start time.
                            if (time.getLocationSlot() > 0) {
                                time.setMeetingTimeText(VenuIQUtil.getMeetingSlotTimeText(time.getMeetingTime()) + " - " + VenuIQUtil.getMeetingSlotTimeText(time.getMeetingEndTime()));
                            } else {
                                // The start time goes through toString and Long.parseLong, which
                                // throws NumberFormatException if it is not a whole number.
                                time.setMeetingTimeText(VenuIQUtil.getMeetingSlotTimeText(Long.parseLong(time.getMeetingTime().toString())));
                            }
                        }
                    }

                    for (MeetingSendReceiveData data : meetingListModel.getResponse().getData().getSend()) {
                        temp = data.getTime();
                        for (MeetingTime time : temp) {
                            if (time.getLocationSlot() > 0) {
                                time.setMeetingTimeText(VenuIQUtil.getMeetingSlotTimeText(time.getMeetingTime()) + " - " + VenuIQUtil.getMeetingSlotTimeText(time.getMeetingEndTime()));
                            } else {
                                time.setMeetingTimeText(VenuIQUtil.getMeetingSlotTimeText(Long.parseLong(time.getMeetingTime().toString())));
                            }
                        }
                    }

                    // Booked meetings carry time fields directly instead of a list of MeetingTime
                    // entries.
                    for (MyMeetingData data : meetingListModel.getResponse().getData().getBooked()) {
                        if (data.getLocationSlot() > 0) {
                            data.setMeetingTimeText(VenuIQUtil.getMeetingSlotTimeText(data.getMeetingTime()) + " - " + VenuIQUtil.getMeetingSlotTimeText(data.getMeetingEndTime()));
                        } else {
                            data.setMeetingTimeText(VenuIQUtil.getMeetingSlotTimeText(Long.parseLong(data.getMeetingTime().toString())));
                        }
                    }

                    // Called only after every list has its display text, so the view never sees an
                    // unformatted slot.
                    mMeetingsView.updateAllMeetingsData(meetingListModel);
                } else {
                    mContext.showBaseResponseStatusError(meetingListModel.getResponse());
                }
                break;

            case 31:

                // The cancel reply is read only for its status and message.
                DummyModel cancelMeeting = (DummyModel) response;
                if (cancelMeeting.getResponse().getStatus()) {
                    mMeetingsView.updateCancelMeetingStatus(cancelMeeting.getResponse().getMessage());
                } else {
                    mContext.showBaseResponseStatusError(cancelMeeting.getResponse());
                }
                break;

        }
    }

    public void onEvent(int eventId, Object object) {

    }

}
