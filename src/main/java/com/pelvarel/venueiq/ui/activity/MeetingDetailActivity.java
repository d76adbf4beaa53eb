/*
 * Shows one meeting passed in under the "meeting_data" extra, lists its proposed times as radio
 * buttons and lets the user cancel it, approve a chosen time or open a re-suggest screen. Each
 * action's availability is stored in its view's alpha: onCreate sets 1 or 0.5 from a stored
 * permission flag and the meeting's cancel rules, and onClick acts only when alpha is exactly 1.
 * Cancel and approve go through getData with action ids 31 and 32, which build JSON from the
 * meeting id and selected time id, queue the request and route the parsed result to updateUi. On
 * success a message dialog is shown, and dismissing it finishes the screen with result 118 or 119.
 * A re-suggest result of 121 is passed back to the caller unchanged.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.dummy_model.DummyModel;
import com.pelvarel.venueiq.models.meetings_list.MeetingSendReceiveData;
import com.pelvarel.venueiq.models.meetings_list.MeetingTime;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingDetailActivity extends VenuIQBaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private TextView textMeetingWith, textMeetingPurpose, mTextApprove, mTextSuggest, mTextCancel, textRequestedBy;
    private RadioGroup mRadioGroup;
    private MeetingSendReceiveData meetingSendReceiveData;

    /**
     * -1 means no time is chosen yet. The checked-change listener stores the checked button's id,
     * which is the MeetingTime id, so picking a time with id 7 stores 7 and approveMeetingPayload
     * later sends "approved_time_id": 7.
     */
    private int mSelectedRadioId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);
        addToolbar(true, true, R.string.meeting_detail);
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // Colours come from application-wide strings parsed by Color.parseColor, which throws
        // IllegalArgumentException for an unparseable value.
        mRadioGroup.setBackgroundColor(Color.parseColor(VenuIQApplication.mListRowColor));
        textMeetingWith = (TextView) findViewById(R.id.text_meeting_with);
        textMeetingPurpose = (TextView) findViewById(R.id.text_meeting_purpose);
        mTextApprove = (TextView) findViewById(R.id.text_approve);
        mTextSuggest = (TextView) findViewById(R.id.text_suggest);
        mTextCancel = (TextView) findViewById(R.id.text_cancel);

        mTextApprove.setOnClickListener(this);
        mTextSuggest.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
        // meetingSendReceiveData is assigned only inside this branch; the code after it reads the
        // field unconditionally.
        if (getIntent().getExtras() != null) {
            meetingSendReceiveData = getIntent().getParcelableExtra("meeting_data");
            textMeetingWith.setText(meetingSendReceiveData.getMeetingWith());
            textMeetingPurpose.setText(meetingSendReceiveData.getPurpose());
            // Clears any children from the layout so the group holds only buttons built from this
            // meeting's times.
            mRadioGroup.removeAllViews();
            int margin=this.getResources().getDimensionPixelOffset(R.dimen.dp_10);
            int padding=this.getResources().getDimensionPixelOffset(R.dimen.dp_10);

            for (MeetingTime meetingTime : meetingSendReceiveData.getTime()) {
                RadioButton button = new RadioButton(this);
                // Using the MeetingTime id as the view id lets the checked id in the listener be
                // sent to the server directly.
                button.setId(meetingTime.getId());
                // A location slot below 1 shows only the time text. Otherwise the location title
                // goes on the first line and the time on the second.
                if (meetingTime.getLocationSlot()<1){
                    button.setText(meetingTime.getMeetingTimeText());
                }else{
                    Spannable spanText = new SpannableString(meetingTime.getLocationTitle()+
                            "\n"+
                            meetingTime.getMeetingTimeText());
                    // The bold span covers exactly the title's characters; for a 6-character title
                    // it spans indices 0 to 6, leaving the newline and time regular.
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unbolded.
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, meetingTime.getLocationTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    button.setText(spanText);
                }
                button.setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));
                RadioGroup.LayoutParams layoutParams =
                        new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(margin, 0, margin,	0);
                button.setLayoutParams(layoutParams);
                mRadioGroup.addView(button);
            }
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checked) {
                    Log.d(TAG, "radio btn id --> " + checked);
                    mSelectedRadioId = checked;
                }
            });
        }
        // With no stored flag the default of 1 keeps suggest enabled; any other value dims it to
        // 0.5, which onClick treats as disabled.
        if (PreferenceUtils.getInt(MeetingDetailActivity.this, "spf_user_data", "can_create_meeting", 1) == 1) {
            mTextSuggest.setAlpha(1);
        } else {
            mTextSuggest.setAlpha((float) 0.5);
        }
        // If the base check returns 1, cancel is always enabled. Otherwise only an admin flag of 1
        // dims it.
        int cancelbackendMeeting = isCancelBackendMeeting();
        Log.d(TAG, "isCancelBackendMeeting-->" + cancelbackendMeeting+" -- "+meetingSendReceiveData.getIsCreatedByAdmin());
        if (cancelbackendMeeting == 1) {
            mTextCancel.setAlpha(1);
        } else {
            if (meetingSendReceiveData.getIsCreatedByAdmin() == 1) { //meeting created by admin.. else other all meeting -1,0 is allowed to cancel
                mTextCancel.setAlpha((float) 0.5);
            } else {
                mTextCancel.setAlpha(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                // An exact float comparison works here because onCreate only ever sets this alpha
                // to 1 or 0.5.
                if (mTextCancel.getAlpha() == 1) {
                    VenuIQUtil.showYesNoDialog(MeetingDetailActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "onCancel --> ");
                            // Only the positive button sends the cancel request; any other choice
                            // just closes the dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                int actionId = 31;
                                getData(actionId);
                            }
                        }
                    },getString(R.string.meeting_cancel_msg));
                }
                break;
            case R.id.text_approve:
                // Approve needs a selected time; with none, only an alert is shown.
                if (mSelectedRadioId == -1) {
                    showAlert(getString(R.string.select_Time_msg));
                } else {
                    int actionId = 32;
                    getData(actionId);
                }
                break;
            case R.id.text_suggest:
                if (mTextSuggest.getAlpha() == 1) {
                    Intent intent = new Intent(MeetingDetailActivity.this, ReSuggestMeetingActivity.class);
                    intent.putExtra("meeting_data", meetingSendReceiveData);
                    // Request code 120 is what onActivityResult matches to forward the re-suggest
                    // outcome.
                    startActivityForResult(intent, 120);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 121 for request 120 is forwarded, and this screen finishes with it; any
        // other result leaves it open.
        if (120 == requestCode) {
            if (resultCode == 121) {
                setResult(121);
                finish();
            }
        }
    }

    /**
     * The cancel body holds only the meeting id; a JSONException is printed and the body may be
     * empty.
     */
    private String cancelMeetingPayload() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("meeting_id", meetingSendReceiveData.getMeetingId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "cancelMeetingPayload -- >" + jsonRequest.toString());
        return jsonRequest.toString();
    }

    /**
     * The approve body pairs the meeting id with mSelectedRadioId, which onClick guarantees is not
     * -1 before calling getData(32).
     */
    private String approveMeetingPayload() {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("meeting_id", meetingSendReceiveData.getMeetingId());
            jsonRequest.put("approved_time_id", mSelectedRadioId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "approveMeetingPayload -- >" + jsonRequest.toString());
        return jsonRequest.toString();
    }

    @Override
    public void getData(final int actionID) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 31:
                    // The cancel and approve branches differ only in endpoint, payload builder and
                    // action id; both parse into DummyModel and pass it to updateUi.
                    ApiRequest<DummyModel> httpRequest = new ApiRequest<DummyModel>
                                ("https://live.eventhub.example/api/delegate/v4/cancelMeeting", getHeaders(),
                                        cancelMeetingPayload(), DummyModel.class, new VolleyErrorListener(MeetingDetailActivity.this, actionID)) {
                            @Override
                            protected void deliverResponse(DummyModel dummyModel) {
                                // The raw body is logged before updateUi, so it is written even if
                                // handling the model fails.
                                if (mResponse != null && mResponse.data != null) {
                                    String rawResponse = new String(mResponse.data);
                                    Log.d(TAG, "response- " + rawResponse);
                                }
                                updateUi(true, actionID, dummyModel);
                            }
                        };
                    RequestManager.addToRequestQueue(httpRequest);
                    break;
                case 32:
                    ApiRequest<DummyModel> httpRequestApprove = new ApiRequest<DummyModel>
                            ("https://live.eventhub.example/api/delegate/v4/approveMeeting", getHeaders(),
                                    approveMeetingPayload(), DummyModel.class, new VolleyErrorListener(MeetingDetailActivity.this, actionID)) {
                        @Override
                        protected void deliverResponse(DummyModel dummyModel) {
                            if (mResponse != null && mResponse.data != null) {
                                String rawResponse = new String(mResponse.data);
                                Log.d(TAG, "response- " + rawResponse);
                            }
                            updateUi(true, actionID, dummyModel);
                        }
                    };
                    RequestManager.addToRequestQueue(httpRequestApprove);
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean responseSuccess, int actionId, Object responseObject) {
        removeProgressDialog();
        // The same check order as the list screen applies: a String error, then a non-BaseModel
        // object, then a false top-level status, before the per-action success branch.
        if (!responseSuccess && responseObject instanceof String) {// error response
            showApiStringError();
        } else {
            if (!(responseObject instanceof BaseModel)) {
                showBaseModelInstanceError();
            } else if (responseObject instanceof BaseModel && !((BaseModel) responseObject).getStatus()) {
                // user/service error
                showBaseModelStatusError(responseObject);
                Log.e(TAG, "ServiceErr->" + ((BaseModel) responseObject).getMessage());
            } else { // success
                switch (actionId) {
                    case 31:
                        DummyModel dummyModel = ((DummyModel) responseObject);
                        // The nested response status is checked separately; when it is false, the
                        // error is shown and the screen stays open.
                        if (!dummyModel.getResponse().getStatus()) {
                            showBaseResponseStatusError(dummyModel.getResponse());
                        } else {
                            // The screen finishes only after the user dismisses the server's
                            // message, returning 118 for a cancelled meeting.
                            VenuIQUtil.showAlertMsg(this, dummyModel.getResponse().getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setResult(118);
                                    finish();
                                }
                            });
                        }
                        break;
                    case 32:
                        DummyModel dummyModel1 = ((DummyModel) responseObject);
                        if (!dummyModel1.getResponse().getStatus()) {
                            showBaseResponseStatusError(dummyModel1.getResponse());
                        } else {
                            // The approve flow mirrors cancel but returns 119, so the caller can
                            // tell the two outcomes apart.
                            VenuIQUtil.showAlertMsg(this, dummyModel1.getResponse().getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setResult(119);
                                    finish();
                                }
                            });
                        }
                        break;
                }
            }
        }
    }
}
