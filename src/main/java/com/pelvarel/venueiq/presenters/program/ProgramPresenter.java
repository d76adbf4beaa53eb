/*
 * Loads the conference program and the delegate's own events and meetings, caching sessions in a
 * table and refreshing from the server when stored version numbers differ. Every server call goes
 * through getData, which picks an endpoint by action id, and every reply comes back to updateUi,
 * which checks status and dispatches on the same id. Program loading is a chain: the session list
 * (7) updates the table, then the assigned sessions (32) are saved to a file, then getProgramData
 * runs again. Unregister (14) and cancel (31) keep their target ids in fields that the payload
 * builders and reply handlers read.
 */
package com.pelvarel.venueiq.presenters.program;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.database.DBQueryListener;
import com.pelvarel.venueiq.database.program_list.ProgramListTable;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.dummy_model.DummyModel;
import com.pelvarel.venueiq.models.my_meetings.MyMeetingData;
import com.pelvarel.venueiq.models.my_meetings.MyMeetingsModel;
import com.pelvarel.venueiq.models.program_category_list.ProgramCategoryModel;
import com.pelvarel.venueiq.models.program_list.ProgramListData;
import com.pelvarel.venueiq.models.program_list.ProgramListModel;
import com.pelvarel.venueiq.models.session_registration.SessionRegistrationModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramPresenter implements UiCallback, ProgramContract.Presenter {
    private String TAG = getClass().getSimpleName();
    private VenuIQBaseActivity mContext;
    private ProgramContract.View mProgramView;
    /**
     * Holds the id of the session being unregistered or the meeting being cancelled. It is set
     * before the request and read both by the payload builder and by the reply handler, so it
     * holds whichever target was requested last.
     */
    private int mDeletedSessionID = 0;
    /**
     * Calendar event id of the session being unregistered, as passed in; the reply handler checks
     * it for digits only before any calendar delete.
     */
    private String mDeletedSessionCalID;

    /**
     * The presenter registers itself with the view here, so the view can call it as soon as it is
     * built.
     */
    public ProgramPresenter(VenuIQBaseActivity context, ProgramContract.View view) {
        this.mContext = context;
        this.mProgramView = view;
        this.mProgramView.setPresenter(this);
    }

    public void onEvent(int i, Object o) {

    }

    /**
     * Shared between getMyEventsData, which refills it from the table, and the booked-meetings
     * reply, which appends meetings to it; the view receives this same list object both times.
     */
    List<ProgramListData> mListMyEvents = new ArrayList<>();
    @Override
    public void getMyEventsData(){
        // Cleared first so that repeated calls do not duplicate table rows.
        mListMyEvents.clear();
        ProgramListTable programListTable = new ProgramListTable(mContext.getApplication(), "programListTable");
        Log.d(TAG, "myevents data-->"+programListTable.getMyEventsData().size());
        if(!(programListTable.getMyEventsData().isEmpty())){
            for(ProgramListData programListData: programListTable.getMyEventsData()){
                // Start and end dates are parsed as long values from their string form, so a
                // non-numeric value throws NumberFormatException; the result is a "start - end"
                // time string.
                programListData.setTime(VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getStartDate().toString()))+" - "+VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getEndDate().toString())));
                programListData.setDate(VenuIQUtil.getDateWithDay(Long.parseLong(programListData.getStartDate().toString())));
                mListMyEvents.add(programListData);
            }
            sortMyEventsListOnTime();
        }else
            mListMyEvents.clear();

        // The view gets the table events at once; meetings are merged in later, and only when the
        // booked-meetings reply is non-empty.
        mProgramView.updateMyEventsData(mListMyEvents);

        // delegate booked meetings
        getData(29);
    }

    /**
     * Orders events by start date ascending, because lhs start is compared with rhs start: a start
     * of 900 sorts before 1200. Meeting entries carry their meeting time as start date, so they
     * interleave with sessions by the same rule.
     */
    private void sortMyEventsListOnTime() {
        Collections.sort(mListMyEvents, new Comparator<ProgramListData>() {
            @Override
            public int compare(ProgramListData lhs, ProgramListData rhs) {
                Long pre =  Long.parseLong(rhs.getStartDate().toString());
                Long after =  Long.parseLong(lhs.getStartDate().toString());

                return after.compareTo(pre) ;
            }
        });

    }

    @Override
    public void getProgramData() {
        // Both versions default to 0, so with neither stored the table path is taken. Equal
        // versions read the table without a network call; otherwise the session list is requested,
        // and its reply chain ends by calling back here.
        int localVersion = PreferenceUtils.getInt(mContext, "spf_version_data", "program_local_version", 0);
        int serverVersion = PreferenceUtils.getInt(mContext, "spf_version_data", "program_server_version", 0);
        Log.d(TAG, "timestamp-->"+localVersion+"----"+serverVersion);

        if(localVersion == serverVersion)
            getDataFromDB();
        else
            // program list
            getData(7);
    }

    private void getDataFromDB() {
        List<ProgramListData> programListData = new ArrayList<>();
        ProgramListTable programListTable = new ProgramListTable(mContext.getApplication(), "programListTable");
        // An empty table shows the no-session alert and stops; otherwise the category cache
        // decides which sessions are shown.
        if(!(programListTable.getProgramsData().isEmpty())){
            checkCategoryVersioning();
        }else
            mContext.showAlert(R.string.no_session);
    }

    private void checkCategoryVersioning() {
        // The local default of -1 against a server default of 0 means the assigned-session list is
        // fetched until a category version has been stored.
        int localVersion = PreferenceUtils.getInt(mContext, "spf_version_data", "category_local_version", -1);
        int serverVersion = PreferenceUtils.getInt(mContext, "spf_version_data", "category_server_version", 0);
        Log.d(TAG, "checkCategoryVersioning -- timestamp-->"+localVersion+"----"+serverVersion);
        if(localVersion == serverVersion)
            getProgramCategoryData();
        else
            // delegate assigned sessions
            getData(32);
    }

    private void getProgramCategoryData() {
        // The file holds the assigned-session reply as JSON, written by saveSessionListDataInFile.
        String getCategoryString = VenuIQUtil.readFromFile(mContext, "program_category_file");
            Gson gson = new Gson();
            Log.d(TAG, "getProgramCategoryData-->"+getCategoryString);
            try {
                List<ProgramListData> listData = new ArrayList<>();
                ProgramListTable programListTable = new ProgramListTable(mContext.getApplication(), "programListTable");

                List<ProgramListData> pureTabData = new ArrayList<>();
                pureTabData.addAll(programListTable.getProgramsData());
                ProgramCategoryModel categoryModel = gson.fromJson(getCategoryString, ProgramCategoryModel.class);

                // An empty assigned-id list shows the no-session alert; otherwise only stored
                // sessions whose ids appear in that list are shown.
                if (!(categoryModel.getResponse().getData().getSessionIds().isEmpty())) {
                    List<Integer> tabDataIndx = categoryModel.getResponse().getData().getSessionIds();

                    for(ProgramListData programListData : pureTabData){
                        // indexOf returns -1 for sessions that are not assigned: with assigned ids
                        // [4, 9], sessions 4 and 9 are kept and session 7 is dropped.
                        int iIndxId = tabDataIndx.indexOf(programListData.getSessionId());
                        Log.d(TAG, "getProgramCategoryData-->"+programListData.getSessionId()+" ## "+iIndxId);
                        if(iIndxId != -1){
                            programListData.setTime(VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getStartDate().toString()))+" - "+VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getEndDate().toString())));
                            // Unlike my events, the date here comes from getDateFromSystemTimeZone
                            // rather than getDateWithDay.
                            programListData.setDate(VenuIQUtil.getDateFromSystemTimeZone(Long.parseLong(programListData.getStartDate().toString())));
                            listData.add(programListData);
                        }
                    }

                    if(!listData.isEmpty())
                        mProgramView.updateProgramData(listData);
                    else
                        mContext.showAlert(R.string.no_session);
                }else
                    mContext.showAlert(R.string.no_session);

            } catch (JsonSyntaxException jse){
                // A malformed file is only logged; the view is not updated and no alert is shown.
                Log.d(TAG, "getProgramCategoryData--->"+jse.getMessage());
                jse.printStackTrace();
            }

    }

    @Override
    public void myEventUnregister(Integer sessionID, String calendarEventId) {
        // Both ids are kept in fields because programUnregisterPayload and the reply handler read
        // them there rather than taking parameters.
        mDeletedSessionID = sessionID;
        this.mDeletedSessionCalID = calendarEventId;
        // session registration
        getData(14);
    }

    @Override
    public void cancelMeeting(Integer eventID) {
        // The meeting id reuses mDeletedSessionID, which cancelMeetingPayload sends as meeting_id.
        mDeletedSessionID = eventID;
        // cancel meeting
        getData(31);
    }

    private String programPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "19");
            jsonObject.put("type", "1");
            // Sends the stored local program version as the timestamp, or 0 when none is stored.
            jsonObject.put("timestamp", PreferenceUtils.getInt(mContext, "spf_version_data", "program_local_version", 0));
            jsonObject.put("delegate_id", PreferenceUtils.getInt(mContext, "spf_user_data", "spk_delegate_id", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On JSONException the partly filled object is still returned as a string.
        return jsonObject.toString();
    }

    /**
     * Reads mDeletedSessionID, so it only gives the right id after myEventUnregister has set it;
     * getData calls it while building the request.
     */
    private String programUnregisterPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session_id", mDeletedSessionID);
            jsonObject.put("delegate_id", PreferenceUtils.getInt(mContext, "spf_user_data", "spk_delegate_id", 0));
            jsonObject.put("operation", "unregister");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "programDetailPayload->" + jsonObject.toString());
        return jsonObject.toString();
    }

    private String programAssignedSessionListPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "19");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Reads mDeletedSessionID as set by cancelMeeting just before getData(31).
     */
    private String cancelMeetingPayload(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meeting_id", mDeletedSessionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "cancelMeetingPayload -- >"+ jsonObject.toString() );
        return jsonObject.toString();
    }

    /**
     * Each action id maps to one endpoint, payload and reply model. deliverResponse logs the raw
     * body and passes the parsed model to updateUi with success true, and the VolleyErrorListener
     * is given the same action id.
     */
    public void getData(final int iActionID) {
        // With no network only an alert is shown, so any chained load stops here and no progress
        // dialog appears.
        if (!NetworkUtils.isNetworkConnected(mContext))
            mContext.showAlert(mContext.getResources().getString(R.string.error_internet));
        else {
            // The dialog is removed in updateUi, where every reply is handled.
            mContext.showProgressDialog();
            String url;
            switch (iActionID) {
                case 7: // program list
                    url = "https://live.events-host.example/api/delegate/v4/sessionList";
                    ApiRequest<ProgramListModel> agendaListApiRequest = new ApiRequest<ProgramListModel>(url, mContext.getHeaders(), programPayload(), ProgramListModel.class, new VolleyErrorListener(this, iActionID)) {
                        @Override
                        protected void deliverResponse(ProgramListModel response) {
                            // log response string
                            if (mResponse != null && mResponse.data != null) {
                                String logResponse = new String(mResponse.data);
                                Log.d(TAG, "response: " + logResponse);
                            }
                            updateUi(true, iActionID, response);
                        }
                    };
                    RequestManager.addToRequestQueue(agendaListApiRequest);
                    break;

                case 14: // session registration
                    url = "https://live.events-host.example/api/delegate/v4/sessionRegistration";
                    ApiRequest<SessionRegistrationModel> sessionRegistrationModelApiRequest = new ApiRequest<SessionRegistrationModel>(url, mContext.getHeaders(), programUnregisterPayload(), SessionRegistrationModel.class, new VolleyErrorListener(this, iActionID)) {
                        @Override
                        protected void deliverResponse(SessionRegistrationModel response) {
                            // log response string
                            if (mResponse != null && mResponse.data != null) {
                                String logResponse = new String(mResponse.data);
                                Log.d(TAG, "response: " + logResponse);
                            }
                            updateUi(true, iActionID, response);
                        }
                    };
                    RequestManager.addToRequestQueue(sessionRegistrationModelApiRequest);
                    break;

                case 32: // delegate assigned sessions
                    url = "https://live.events-host.example/api/delegate/v4/delegateAssignedSession";
                    ApiRequest<ProgramCategoryModel> programCategoryModelApiRequest = new ApiRequest<ProgramCategoryModel>(url, mContext.getHeaders(), programAssignedSessionListPayload(), ProgramCategoryModel.class, new VolleyErrorListener(this, iActionID)) {
                        @Override
                        protected void deliverResponse(ProgramCategoryModel response) {
                            // log response string
                            if (mResponse != null && mResponse.data != null) {
                                String logResponse = new String(mResponse.data);
                                Log.d(TAG, "response: " + logResponse);
                            }
                            updateUi(true, iActionID, response);
                        }
                    };
                    RequestManager.addToRequestQueue(programCategoryModelApiRequest);
                    break;

                case 29: // delegate booked meetings
                    url = "https://live.events-host.example/api/delegate/v4/delegateBookedMeeting";
                    // Booked meetings send an empty body rather than a JSON payload.
                    ApiRequest<MyMeetingsModel> myMeetingsModelApiRequest = new ApiRequest<MyMeetingsModel>(url, mContext.getHeaders(), "", MyMeetingsModel.class, new VolleyErrorListener(this, iActionID)) {
                        @Override
                        protected void deliverResponse(MyMeetingsModel response) {
                            // log response string
                            if (mResponse != null && mResponse.data != null) {
                                String logResponse = new String(mResponse.data);
                                Log.d(TAG, "response- " + logResponse);
                            }
                            updateUi(true, iActionID, response);
                        }
                    };
                    RequestManager.addToRequestQueue(myMeetingsModelApiRequest);
                    break;

                case 31: // cancel meeting
                    url = "https://live.events-host.example/api/delegate/v4/cancelMeeting";
                    ApiRequest<DummyModel> dummyModelApiRequest = new ApiRequest<DummyModel>(url, mContext.getHeaders(), cancelMeetingPayload(), DummyModel.class, new VolleyErrorListener(this, iActionID)) {
                        @Override
                        protected void deliverResponse(DummyModel response) {
                            // log response string
                            if (mResponse != null && mResponse.data != null) {
                                String logResponse = new String(mResponse.data);
                                Log.d(TAG, "response- " + logResponse);
                            }
                            updateUi(true, iActionID, response);
                        }
                    };
                    RequestManager.addToRequestQueue(dummyModelApiRequest);
                    break;
            }
        }
    }




    @Override
    public void updateUi(boolean isSuccess, final int iActionID, Object oResponse) {
        // The dialog is removed first so that every outcome, errors included, clears it.
        mContext.removeProgressDialog();
        // The checks run in order: a failed call with a text reply, then a reply that is not a
        // BaseModel, then a BaseModel whose status is false. Only a successful model reaches the
        // switch, and each case then checks the inner response status too.
        if (!isSuccess && oResponse instanceof String) {
            mContext.showApiStringError();
        } else if (!(oResponse instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
        } else if (oResponse instanceof BaseModel && !((BaseModel) oResponse).getStatus()) {
            mContext.showBaseModelStatusError(oResponse);
        } else {
            switch (iActionID) {
                case 7: { // program list
                    ProgramListModel programListModel = (ProgramListModel) oResponse;
                    if (!programListModel.getResponse().getStatus())
                        mContext.showBaseResponseStatusError(programListModel.getResponse());
                    else {
                        // The table writes report through listeners, and request 32 is issued
                        // without waiting for them.
                        saveProgramLatestTimestamp(programListModel);
                        if(!programListModel.getResponse().getData().isEmpty())
                            removeDeletedSessions(programListModel);

                        // The assigned-session list is fetched next whether or not any sessions
                        // came back; its reply calls getProgramData again.
                        getData(32);
                    }
                }
                break;

                case 14: { // session registration
                    SessionRegistrationModel sessionRegistrationModel = (SessionRegistrationModel) oResponse;
                    if (!sessionRegistrationModel.getResponse().getStatus())
                        mContext.showBaseResponseStatusError(sessionRegistrationModel.getResponse());
                    else {
                        // Sessions not added to the device calendar here carry no event id ("null" as read
                        // from the table), so only a numeric id is deleted.
                        if(!StringUtil.isEmpty(mDeletedSessionCalID) && TextUtils.isDigitsOnly(mDeletedSessionCalID))
                            deleteEventFromCalender(mDeletedSessionCalID);

                        // The local row is marked unregistered even when no calendar event was
                        // deleted, and the my-events list is then rebuilt from the table.
                        ProgramListTable programListTable = new ProgramListTable(mContext.getApplication(), "programListTable");
                        programListTable.updateEventRegisterStatus(0, mDeletedSessionID, "0");
                        mContext.showAlert(R.string.alert_event_unregister_msg);

                        getMyEventsData();
                    }
                }
                break;

                case 32: { // delegate assigned sessions
                    ProgramCategoryModel programCategoryModel = (ProgramCategoryModel) oResponse;
                    if (!programCategoryModel.getResponse().getStatus())
                        mContext.showBaseResponseStatusError(programCategoryModel.getResponse());
                    else {
                        // The reply's updatedAt becomes the local category version; when it equals
                        // the stored server version, the next check reads this file instead of
                        // fetching again.
                        PreferenceUtils.setInt(mContext,"spf_version_data","category_local_version", programCategoryModel.getResponse().getData().getUpdatedAt().intValue());
                        saveSessionListDataInFile(programCategoryModel);

                        // Re-running getProgramData restarts both version checks with the newly
                        // stored values.
                        getProgramData();
                    }
                }
                break;

                case 29:{ // delegate booked meetings
                    MyMeetingsModel myMeetingsModel = (MyMeetingsModel) oResponse;
                    if(!myMeetingsModel.getResponse().getStatus())
                        mContext.showBaseResponseStatusError(myMeetingsModel.getResponse());
                    else {
                        // An empty meeting list leaves the view with what getMyEventsData already
                        // sent.
                        if(!myMeetingsModel.getResponse().getData().isEmpty()) {
                            Iterator<ProgramListData> eventsIterator = mListMyEvents.iterator();
                            while(eventsIterator.hasNext()){
                                ProgramListData programNoAgenda = eventsIterator.next();
                                // Once real meetings exist, placeholder entries whose name matches
                                // the no-agenda string are removed, case-insensitively.
                                if(programNoAgenda.getName().equalsIgnoreCase(mContext.getString(R.string.no_agenda_added)))
                                    eventsIterator.remove();
                            }

                            // Each meeting becomes a list entry: meeting id as session id, the
                            // other party as name, purpose as location and meeting time as start
                            // date.
                            for(MyMeetingData myMeetingData : myMeetingsModel.getResponse().getData()){
                                ProgramListData programListData = new ProgramListData();
                                programListData.setSessionId(myMeetingData.getMeetingId());
                                programListData.setName(myMeetingData.getMeetingWith());
                                programListData.setLocation(myMeetingData.getPurpose());
                                programListData.setStartDate(myMeetingData.getMeetingTime());
                                programListData.setIsCreatedByAdmin(myMeetingData.getIsCreatedByAdmin());
                                // A slot below 1 keeps the purpose as location and sets a clock
                                // time plus slot text as the date. A slot of 1 or more replaces
                                // the location with the slot title, sets a start-end slot range as
                                // the date and leaves time unset.
                                if (myMeetingData.getLocationSlot() < 1) {
                                    programListData.setLocationSlot(myMeetingData.getLocationSlot());
                                    programListData.setTime(VenuIQUtil.getTimeFromSystemTimeZone(Long.parseLong(myMeetingData.getMeetingTime().toString())));
                                    programListData.setDate(VenuIQUtil.getMeetingSlotTimeText(myMeetingData.getMeetingTime().intValue()));
                                } else {
                                    programListData.setLocationSlot(myMeetingData.getLocationSlot());
                                    programListData.setLocation(myMeetingData.getLocationTitle());
                                    programListData.setDate(VenuIQUtil.getMeetingSlotTimeText(myMeetingData.getMeetingTime().intValue())+" - "+VenuIQUtil.getMeetingSlotTimeText(myMeetingData.getMeetingEndTime().intValue()));
                                }

                                // Flags the entry as a meeting rather than a session.
                                programListData.setMeetingData(true);

                                mListMyEvents.add(programListData);
                            }
                            // Sorting again interleaves meetings with sessions by start date.
                            sortMyEventsListOnTime();
                            mProgramView.updateMyEventsData(mListMyEvents);
                        }
                    }
                }
                break;

                case 31:{ // cancel meeting
                    DummyModel dummyModel = (DummyModel)oResponse;
                    if(!dummyModel.getResponse().getStatus())
                        mContext.showBaseResponseStatusError(dummyModel.getResponse());
                    else {
                        // The list is reloaded only when the alert is dismissed by a click.
                        VenuIQUtil.showAlertMsg(mContext, dummyModel.getResponse().getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getMyEventsData();
                            }
                        });
                    }
                }
                break;
            }
        }

    }

    /**
     * Writes the whole reply model as JSON so that getProgramCategoryData can parse it back with
     * the same class.
     */
    private void saveSessionListDataInFile(ProgramCategoryModel programCategoryModel) {
        Gson gson = new Gson();
        try {
            String jsonString = gson.toJson(programCategoryModel);
            Log.d(TAG, "saveSessionListDataInFile-->"+jsonString);
            VenuIQUtil.writeToFile(mContext, jsonString, "program_category_file");

        }catch(JsonSyntaxException jse){
            jse.printStackTrace();
        }
    }

    /**
     * Stores the largest updatedAt among the returned sessions as the local program version;
     * nothing is stored for an empty list. Example: values 100, 250 and 180 sort to 250, 180, 100,
     * and 250 is stored.
     */
    private void saveProgramLatestTimestamp(ProgramListModel programListModel) {
        if(!programListModel.getResponse().getData().isEmpty()) {
            List<ProgramListData> programListDatas  = new ArrayList<>();
            programListDatas.addAll(programListModel.getResponse().getData());

            try {
                Collections.sort(programListDatas, new Comparator<ProgramListData>() {
                    @Override
                    public int compare(ProgramListData lhs, ProgramListData rhs) {
                        // Sorts latest updatedAt first; ties return 0.
                        return Integer.compare(rhs.getUpdatedAt(), lhs.getUpdatedAt());
                    }
                });
            }catch(NullPointerException | IllegalArgumentException exception){
                // If the sort stops on an exception, the list keeps server order and its first
                // element's value is stored.
                Log.d(TAG, "Error=>", exception);
            }


            PreferenceUtils.setInt(mContext, "spf_version_data", "program_local_version", programListDatas.get(0).getUpdatedAt().intValue());

            // This logs the server's first element, which can differ from the stored maximum.
            Log.d(TAG, "saveProgramLatestTimestamp--first timestamp-->"+programListModel.getResponse().getData().get(0).getUpdatedAt());
        }
    }

    /**
     * Splits the reply: sessions with deletedAt 0 are inserted, and the rest have their ids
     * collected for deletion. For example, deletedAt values 0, 0 and 42 on ids 3, 5 and 8 insert 3
     * and 5 and delete 8.
     */
    private void removeDeletedSessions(ProgramListModel programListModel) {
        List<ProgramListData> insertSessions = new ArrayList<>();
        final ArrayList arrayListSessionIds = new ArrayList<>();

        for(ProgramListData session: programListModel.getResponse().getData()){
            if(session.getDeletedAt() == 0)
                insertSessions.add(session);
            else
                arrayListSessionIds.add(session.getSessionId());
        }

        final ProgramListTable programListTable = new ProgramListTable(mContext.getApplication(), "programListTable");
        programListTable.insert(insertSessions, new DBQueryListener() {
            @Override
            public void onResult(boolean isSuccess) {
                Log.d(TAG, "program data insert--->>"+isSuccess);
                // The delete is issued inside the insert callback, so it runs after the insert
                // reports, whether or not the insert succeeded.
                programListTable.deleteData(arrayListSessionIds, new DBQueryListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        Log.d(TAG, "program data delete--->>"+isSuccess);
                    }
                });
            }
        });
    }

    /**
     * Deletes one event from the device calendar provider by id and returns whether any row was
     * removed. A provider error, such as a missing calendar permission, is caught and shown as the
     * calendar error alert.
     */
    private boolean deleteEventFromCalender(String calEventID) {
        long  iNumRowsDeleted = 0;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, 1);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri deleteUri = null;
        // The caller passes numeric ids only; Long.valueOf sits outside the try block.
        deleteUri = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), Long.valueOf(calEventID));
        try {
         iNumRowsDeleted = mContext.getContentResolver().delete(deleteUri, null, null);
       }
        catch(Exception e) {
         e.printStackTrace();
         mContext.showAlert(R.string.error_calendar);
      }

        Log.e("", "iNumRowsDeleted = " + iNumRowsDeleted);
        // Zero rows means either no event had that id or the delete threw.
        if (iNumRowsDeleted > 0) {
            return true;
        }
        else{
            return false;
        }
    }


}
