/*
 * Drives a session detail screen by turning each view request into a network call and routing the
 * reply back to the view. Each public method stores its argument in a field, then calls getData
 * with an action id that picks the URL, the payload builder and the response type. Each response's
 * deliverResponse hands the parsed model to updateUi, which checks it in layers and dispatches on
 * the same id. The session id and rating are shared fields, so the payload builders read whatever
 * the last call stored. A successful rating reloads the details, and registration builds a
 * calendar entry from the last loaded details, so those details need to be loaded before
 * registering.
 */
package com.pelvarel.venueiq.presenters.program_detail;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.database.program_list.ProgramListTable;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.program_details.ProgramDetailsModel;
import com.pelvarel.venueiq.models.rating.RatingModel;
import com.pelvarel.venueiq.models.session_registration.SessionRegistrationModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramDetailPresenter implements UiCallback,ProgramDetailContract.Presenter {

    private String TAG = getClass().getSimpleName();
    private VenuIQBaseActivity mContext;
    private ProgramDetailContract.View mProgramDetailView;

    /**
     * Session id sent in every payload; it stays 0 until getSessionDetailData or registerSession
     * sets it.
     */
    private int mSessionId=0;
    private int mSessionRating;
    /**
     * Last details reply; addEventToCalender reads the start, end, name, description and location
     * from it.
     */
    private ProgramDetailsModel mProgramDetailsModel;
    public ProgramDetailPresenter(VenuIQBaseActivity context, ProgramDetailContract.View view) {
        mContext = context;
        mProgramDetailView=view;
        // Hands this presenter to the view so the view can call back into it.
        mProgramDetailView.setPresenter(this);
    }

    public void onEvent(int eventId, Object data) {

    }

    @Override
    public void getSessionDetailData(Integer sessionId) {
        mSessionId=sessionId;
        getData(8);
    }

    @Override
    public void setRating(Integer rating) {
        mSessionRating=rating;
        getData(13);
    }

    @Override
    public void registerSession(Integer sessionId) {
        mSessionId=sessionId;
        getData(14);
    }

    /**
     * Builds the detail body, so mSessionId 42 gives a session_id of 42. A JSONException is only
     * printed, and the object built so far is still returned.
     */
    private String programDetailPayload(){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("session_id",mSessionId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"programDetailPayload-->"+mJsonObject.toString());
        return mJsonObject.toString();
    }

    /**
     * Gives the same session_id field plus operation set to register.
     */
    private String sessionRegisterPayload(){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("session_id",mSessionId);
            mJsonObject.put("operation","register");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"sessionRegisterPayload-->"+mJsonObject.toString());
        return mJsonObject.toString();
    }

    /**
     * Sends session_id and rating; because mSessionRating is an int, a request made before any
     * setRating call sends rating 0.
     */
    private String sessionRatingPayload(){
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("session_id",mSessionId);
            mJsonObject.put("rating",mSessionRating);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"sessionRatingPayload-->"+mJsonObject.toString());
        return mJsonObject.toString();
    }

    /**
     * Checks connectivity before showing the progress dialog, so the offline path returns with an
     * alert and leaves no dialog open. On the success path updateUi removes the dialog.
     */
    public void getData(final int actionID) {

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
            return;
        }
        mContext.showProgressDialog();
        ApiRequest apiRequest = null;

        switch (actionID) {
            case 8:
                // The payload is built here, from the current mSessionId, and not when the queue
                // later sends the request.
                apiRequest = new com.pelvarel.net.volley.ApiRequest<ProgramDetailsModel>("https://live.eventapp.example/api/delegate/v4/sessionDetail", mContext.getHeaders(), programDetailPayload(), ProgramDetailsModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(ProgramDetailsModel resultModel) {

                        // Logs the raw body when one is present; the parsed model is delivered
                        // either way.
                        if (this.mResponse != null && mResponse.data != null)
                        {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);

                        }

                        // Passes success as true; the status checks in updateUi decide the
                        // outcome.
                        updateUi(true, actionID, resultModel);
                    }
                };
                break;
            case 13:
                // Rating request; its body carries both mSessionId and mSessionRating as they
                // stand now.
                apiRequest = new com.pelvarel.net.volley.ApiRequest<RatingModel>("https://live.eventapp.example/api/delegate/v4/sessionRating", mContext.getHeaders(), sessionRatingPayload(), RatingModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(RatingModel resultModel) {

                        if (this.mResponse != null && mResponse.data != null)
                        {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);

                        }

                        updateUi(true, actionID, resultModel);
                    }
                };
                break;
            case 14:
                // Registration request, sent with the current mSessionId.
                apiRequest = new com.pelvarel.net.volley.ApiRequest<SessionRegistrationModel>("https://live.eventapp.example/api/delegate/v4/sessionRegistration", mContext.getHeaders(), sessionRegisterPayload(), SessionRegistrationModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(SessionRegistrationModel resultModel) {

                        if (this.mResponse != null && mResponse.data != null)
                        {
                            String strResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + strResponse);

                        }

                        updateUi(true, actionID, resultModel);
                    }
                };
                break;
        }
        // Any id other than 8, 13 or 14 leaves apiRequest null, so nothing is queued.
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
            case 8:
                // The model is stored before the inner status check, so even a reply with a false
                // inner status replaces the earlier details.
                mProgramDetailsModel=(ProgramDetailsModel)object;
                // A second status, on the inner response object, is checked separately from the
                // BaseModel status.
                if (!mProgramDetailsModel.getResponse().getStatus())
                {
                    mContext.showBaseResponseStatusError(mProgramDetailsModel.getResponse());
                    return;
                }

                mProgramDetailView.updateSessionDetailData(mProgramDetailsModel);


                break;
            case 13:
                RatingModel mRatingModel=(RatingModel)object;
                if (!mRatingModel.getResponse().getStatus())
                {
                    mContext.showBaseResponseStatusError(mRatingModel.getResponse());
                    return;
                }
                // After a successful rating, the details are fetched again with the same
                // mSessionId so the view shows the updated data.
                getData(8);


                break;
            case 14:
                SessionRegistrationModel mSessionRegistrationModel=(SessionRegistrationModel)object;
                if (!mSessionRegistrationModel.getResponse().getStatus())
                {
                    mContext.showBaseResponseStatusError(mSessionRegistrationModel.getResponse());
                    return;
                }
                // The calendar entry is created first. Its id, or 0 if the insert failed, is
                // stored as text together with 1 and the session id in the local program list
                // table.
                long mEventId=addEventToCalender();
                ProgramListTable mProgramListTable=new ProgramListTable(mContext.getApplication(),"programListTable");
                mProgramListTable.updateEventRegisterStatus(1,mSessionId, String.valueOf(mEventId));
                // The view is told about the registration even when the calendar insert returned
                // 0.
                mProgramDetailView.updateSessionRegisterData();

                break;
        }
    }

    /**
     * Inserts a calendar event built from mProgramDetailsModel and returns the new event id, or 0
     * when the insert step throws.
     */
    private long addEventToCalender(){
        long mEventId=0;
        ContentValues mContentValues=new ContentValues();
        // The start and end arrive as numeric text. They are parsed outside the try block, so a
        // non-numeric value throws NumberFormatException out of this method.
        Long startDate = Long.parseLong(mProgramDetailsModel.getResponse().getData().getStartDate().toString());

        // End Time
        Long endDate = Long.parseLong(mProgramDetailsModel.getResponse().getData().getEndDate().toString());

        // DTSTART and DTEND take milliseconds, so the parsed values are multiplied by 1000, for
        // example 3600 becomes 3600000.
        startDate=startDate*1000;
        endDate=endDate*1000;

        Log.v("++++++test",startDate+" : "+endDate);



        // Targets the calendar with id 1.
        mContentValues.put(CalendarContract.Events.CALENDAR_ID,1);
        mContentValues.put(CalendarContract.Events.TITLE,mProgramDetailsModel.getResponse().getData().getName());
        mContentValues.put(CalendarContract.Events.DESCRIPTION,mProgramDetailsModel.getResponse().getData().getDescription());
        mContentValues.put(CalendarContract.Events.EVENT_LOCATION,mProgramDetailsModel.getResponse().getData().getLocation());
        mContentValues.put(CalendarContract.Events.DTSTART,startDate);
        mContentValues.put(CalendarContract.Events.DTEND,endDate);
        // The time zone is the device default; the start and end values are absolute millisecond
        // instants.
        mContentValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri uri = Uri.parse("content://com.android.calendar/events");
        try {
            // If insert returns null, the next line throws, and a permission failure also throws;
            // in both cases the catch shows an alert and 0 is returned.
            uri = mContext.getContentResolver().insert(uri, mContentValues);
            Log.e(TAG, "insert: " + uri);

            // The new event's id is the last path segment of the returned URI, so events/57 gives
            // 57.
            mEventId=Long.valueOf(uri.getLastPathSegment());
            Log.e(TAG, "Insert Event ID: " + mEventId);

        }catch(Exception e)
        {
           e.printStackTrace();
            mContext.showAlert(R.string.error_calendar);
        }

        return mEventId;
    }
}
