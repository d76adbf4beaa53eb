/*
 * Runs the screen where a user proposes a meeting to another delegate, identified by the
 * delegate_id extra. A stored meeting type decides which inputs are shown: up to three typed
 * date-times, a pick of location/time slots, or both. When slots are shown, the presenter fetches
 * them and locationTimeSlotData flattens them into one list, which is handed to
 * MeetingLocationTimeSlotsActivity and replaced by its result. Submit runs validateFields and then
 * builds a JSON payload; both read layout visibility to decide between typed times and slots. The
 * date and time pickers share currentDatePicker to know which of the three fields to fill.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.suggest_meeting.MeetingLocationTimeModel;
import com.pelvarel.venueiq.models.suggest_meeting.MeetingLocationTimeSlotData;
import com.pelvarel.venueiq.models.suggest_meeting.Slot;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.sugges_meeting.SuggestMeetingContract;
import com.pelvarel.venueiq.presenters.sugges_meeting.SuggestMeetingPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestMeetingActivity extends VenuIQBaseActivity implements View.OnClickListener, SuggestMeetingContract.View {

    private String TAG = getClass().getSimpleName();
    /**
     * Id of the receiving delegate, sent as to_delegate_id; it stays 0 when the launching intent
     * has no extras.
     */
    int mDelegateId = 0;
    private SuggestMeetingPresenter mSuggestMeetingPresenter;

    /**
     * Meeting type read from preferences in checkMeetingEnbaledType; validateFields and
     * showSelectedLocationTime branch on it.
     */
    private int mMeetingType;
    private View mLayoutMeetingSeperator, mLayoutStandardMeeting, mLayoutSelectedLocationTime;
    private TextView mTextSelectLocation, mTextSubmit;
    private EditText mEtMeetingPurpose, mEtTimeOne, mEtTimeTwo, mEtTimeThree;
    View mLayoutLocationTimeOne, mLayoutLocationTimeTwo, mLayoutLocationTimeThree, mLayoutLineOne, mLayoutLineTwo, mLayoutLineThree, mCrossOne, mCrossTwo, mCrossThree, mLayoutLineHeading;
    TextView mTextHeading, mTextLocationOne, mTextLocationTwo, mTextLocationThree, mTextTimeOne, mTextTimeTwo, mTextTimeThree;


    /**
     * Which time field (1, 2 or 3) the date and time pickers write into; onClick sets it before
     * each picker opens and the later callbacks read it.
     */
    int currentDatePicker = 1;


    /**
     * Flattened list of location headers and slots, shared with the slot-picking screen; headers
     * carry id -1 and item type 1, slots item type 2.
     */
    private ArrayList<Slot> mListLocationTimeData = new ArrayList<>();
    /**
     * Selected slots in list order; the index of each entry is the row it fills and the position
     * tag on that row's cross icon.
     */
    private ArrayList<Slot> mListSelectedLocationTime = new ArrayList<>();


    /**
     * The cast throws ClassCastException if any other presenter type is passed.
     */
    @Override
    public void setPresenter(BasePresenter mPresenter) {
        this.mSuggestMeetingPresenter = (SuggestMeetingPresenter) mPresenter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_meeting);
        addToolbar(true, true, R.string.title_create_meeting);

        // Without extras the id keeps its default of 0.
        if (getIntent().getExtras() != null) {
            mDelegateId = getIntent().getExtras().getInt("delegate_id");
        }

        mLayoutMeetingSeperator = findViewById(R.id.layout_seperator_meeting_type);
        mLayoutStandardMeeting = findViewById(R.id.layout_standard_meeting);
        mLayoutSelectedLocationTime = findViewById(R.id.layout_selected_location_time);

        mLayoutLocationTimeOne = findViewById(R.id.layout_location_time_one);
        mLayoutLocationTimeTwo = findViewById(R.id.layout_location_time_two);
        mLayoutLocationTimeThree = findViewById(R.id.layout_location_time_three);

        mLayoutLineOne = findViewById(R.id.line_one);
        mLayoutLineTwo = findViewById(R.id.line_two);
        mLayoutLineThree = findViewById(R.id.line_three);

        mLayoutLineHeading = findViewById(R.id.line_heading);

        mCrossOne = findViewById(R.id.img_cross_one);
        mCrossTwo = findViewById(R.id.img_cross_two);
        mCrossThree = findViewById(R.id.img_cross_three);

        mTextHeading = (TextView) findViewById(R.id.text_heading);
        mTextLocationOne = (TextView) findViewById(R.id.location_one);
        mTextLocationTwo = (TextView) findViewById(R.id.location_two);
        mTextLocationThree = (TextView) findViewById(R.id.location_three);

        mTextTimeOne = (TextView) findViewById(R.id.time_one);
        mTextTimeTwo = (TextView) findViewById(R.id.time_two);
        mTextTimeThree = (TextView) findViewById(R.id.time_three);

        mTextSelectLocation = (TextView) findViewById(R.id.text_select_meeting_location);
        mTextSubmit = (TextView) findViewById(R.id.text_submit);
        mEtMeetingPurpose = (EditText) findViewById(R.id.edit_text_meeting_purpose);
        mEtTimeOne = (EditText) findViewById(R.id.edit_text_time_one);
        mEtTimeTwo = (EditText) findViewById(R.id.edit_text_time_two);
        mEtTimeThree = (EditText) findViewById(R.id.edit_text_time_three);

        mTextSelectLocation.setOnClickListener(this);
        mTextSubmit.setOnClickListener(this);
        mEtTimeOne.setOnClickListener(this);
        mEtTimeTwo.setOnClickListener(this);
        mEtTimeThree.setOnClickListener(this);

        mEtMeetingPurpose.setSingleLine(true);

        // Must run before the check below, because it sets mMeetingType.
        checkMeetingEnbaledType();

        // mSuggestMeetingPresenter is assigned only in setPresenter, and the next lines use it, so
        // they rely on setPresenter having run during this construction.
        new SuggestMeetingPresenter(this, this);
        // Type 1 hides the location button, so no slot data is fetched.
        if (mMeetingType != 1) {
            mSuggestMeetingPresenter.getLocationTimeSlots();
        }
    }

    private void checkMeetingEnbaledType() {
        // Meeting types: 1 - standard time entry, 2 - location/time slots, 3 - both
        mMeetingType = PreferenceUtils.getInt(this, "spf_config_data", "meeting_type", 1);
        Log.d(TAG, "checkMeetingEnbaledType--> " + mMeetingType);
        // A value outside 1 to 3 changes no visibility and leaves the layout defaults in place.
        switch (mMeetingType) {
            case 1:
                mLayoutStandardMeeting.setVisibility(View.VISIBLE);
                mLayoutMeetingSeperator.setVisibility(View.GONE);
                mTextSelectLocation.setVisibility(View.GONE);
                break;
            case 2:
                mTextSelectLocation.setVisibility(View.VISIBLE);
                mLayoutMeetingSeperator.setVisibility(View.GONE);
                mLayoutStandardMeeting.setVisibility(View.GONE);
                break;
            case 3:
                mTextSelectLocation.setVisibility(View.VISIBLE);
                mLayoutMeetingSeperator.setVisibility(View.VISIBLE);
                mLayoutStandardMeeting.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void locationTimeSlotData(MeetingLocationTimeModel meetingList) {
        // The list is rebuilt from scratch on every response, so repeated loads do not duplicate
        // entries.
        mListLocationTimeData.clear();
        if (!meetingList.getResponse().getData().isEmpty()) {
            for (MeetingLocationTimeSlotData meetingData : meetingList.getResponse().getData()) {
                // Each location gets a header entry with id -1 and item type 1, followed by its
                // own slots. For example, location A with two slots and B with one give five
                // entries: A header, A slot, A slot, B header, B slot.
                Slot slot = new Slot();
                slot.setId(-1);
                slot.setTitle(meetingData.getTitle());
                slot.setItemType(1);
                mListLocationTimeData.add(slot);
                for (Slot slot1 : meetingData.getSlot()) {
                    // Slots are stamped with their location title so a selected slot can later
                    // show its location without its header.
                    slot1.setTitle(meetingData.getTitle());
                    slot1.setItemType(2);
                    mListLocationTimeData.add(slot1);
                }
            }
        } else {
            // With no slots, typed times are offered instead and the button is dimmed to 0.5
            // alpha. onClick only opens the picker at alpha 1.0, so the dimmed button does
            // nothing. For type 2 this also makes validateFields take its third branch, because
            // the standard layout is now visible.
            mLayoutStandardMeeting.setVisibility(View.VISIBLE);
            mLayoutMeetingSeperator.setVisibility(View.VISIBLE);
            mTextSelectLocation.setVisibility(View.VISIBLE);
            mTextSelectLocation.setAlpha(0.5f);
        }
    }


    /**
     * The screen closes only after the user dismisses the alert.
     */
    @Override
    public void meetingSuggested(String msg) {
        VenuIQUtil.showAlertMsg(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_submit:
                // Nothing is sent when validation fails; validateFields has already shown an
                // alert, except in its silent fall-through case.
                if (validateFields()) {
                    mSuggestMeetingPresenter.suggestMeeting(suggestMeetingPayload());
                }
                break;
            case R.id.text_select_meeting_location:
                if (mTextSelectLocation.getAlpha() == 1.0f) {
                    Intent intent = new Intent(this, MeetingLocationTimeSlotsActivity.class);
                    intent.putParcelableArrayListExtra("location_time_data", mListLocationTimeData);
                    // Request code 118 is the one onActivityResult checks.
                    startActivityForResult(intent, 118);
                }
                break;
            case R.id.edit_text_time_one:
                // The picker index is set before the dialog opens, because both callbacks read it
                // later to choose the target field.
                currentDatePicker = 1;
                getDateDialog();
                break;
            case R.id.edit_text_time_two:
                currentDatePicker = 2;
                getDateDialog();
                break;
            case R.id.edit_text_time_three:
                currentDatePicker = 3;
                getDateDialog();
                break;
            case R.id.img_cross_one:
                removeSelectedSlot(v);
                break;
            case R.id.img_cross_two:
                removeSelectedSlot(v);
                break;
            case R.id.img_cross_three:
                removeSelectedSlot(v);
                break;
        }
    }

    /**
     * Validate fields before sending meeting request
     * 1) Validate meeting purpose
     * 2) Validate time, it can be text enter in edit text or can be slot selected
     */
    private boolean validateFields() {
        // Type 1 needs a purpose and at least one of the three time fields to be non-empty after
        // trimming.
        if (mMeetingType == 1) {
            if (StringUtil.isEmpty(mEtMeetingPurpose.getText().toString().trim())) {
                showAlert(getString(R.string.valid_meeting_purpose));
                return false;
            } else if (StringUtil.isEmpty(mEtTimeOne.getText().toString().trim()) && StringUtil.isEmpty(mEtTimeTwo.getText().toString().trim()) && StringUtil.isEmpty(mEtTimeThree.getText().toString().trim())) {
                showAlert(getString(R.string.valid_time_msg));
                return false;
            } else {
                return true;
            }
        } else if (mMeetingType == 2 && mLayoutStandardMeeting.getVisibility() != View.VISIBLE) {
            if (StringUtil.isEmpty(mEtMeetingPurpose.getText().toString().trim())) {
                showAlert(getString(R.string.valid_meeting_purpose));
                return false;
            } else if (mListSelectedLocationTime.isEmpty()) {
                showAlert(getString(R.string.valid_time_msg_slot));
                return false;
            } else {
                return true;
            }
        } else if (mMeetingType == 3 || mMeetingType == 2) {
            if (mLayoutStandardMeeting.getVisibility() == View.VISIBLE) {
                if (StringUtil.isEmpty(mEtMeetingPurpose.getText().toString().trim())) {
                    showAlert(getString(R.string.valid_meeting_purpose));
                    return false;
                } else if (StringUtil.isEmpty(mEtTimeOne.getText().toString().trim()) && StringUtil.isEmpty(mEtTimeTwo.getText().toString().trim()) && StringUtil.isEmpty(mEtTimeThree.getText().toString().trim())) {
                    showAlert(getString(R.string.valid_time_msg));
                    return false;
                } else {
                    return true;
                }
            } else if (mLayoutSelectedLocationTime.getVisibility() == View.VISIBLE) {
                if (StringUtil.isEmpty(mEtMeetingPurpose.getText().toString().trim())) {
                    showAlert(getString(R.string.valid_meeting_purpose));
                    return false;
                } else if (mListSelectedLocationTime.isEmpty()) {
                    showAlert(getString(R.string.valid_time_msg_slot));
                    return false;
                } else {
                    return true;
                }
            }
        }
        // Reached for unknown types, or when neither input area is visible; it returns false
        // without any alert.
        return false;
    }


    /**
     * Below three functions are used to select time for meeting
     */
    public void getDateDialog() {
        final Calendar mCalendar;
        if (currentDatePicker == 1) {
            mCalendar = VenuIQUtil.getCurrentDateFromString(mEtTimeOne.getText().toString().trim());
        } else if (currentDatePicker == 2) {
            mCalendar = VenuIQUtil.getCurrentDateFromString(mEtTimeTwo.getText().toString().trim());
        } else if (currentDatePicker == 3) {
            mCalendar = VenuIQUtil.getCurrentDateFromString(mEtTimeThree.getText().toString().trim());
        } else {
            // onClick only sets the index to 1 to 3, so this branch is not reached from this
            // class's own calls.
            mCalendar = null;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                Log.d(TAG, "onDateSet --> " + Build.VERSION.SDK_INT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener acts only while the picker is still shown, so a callback
                    // arriving after the dialog is hidden does not open the time picker.
                    if (view.isShown()) {
                        // DatePicker months are 0-based, so 1 is added; for example month 6
                        // becomes 7 before it reaches doTimeSelection.
                        getTimeDialog(selectedYear, selectedMonth + 1, selectedDay);
                    }
                } else {
                    getTimeDialog(selectedYear, selectedMonth + 1, selectedDay);
                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        // Days before today are disabled. The minimum sits one second before the current time, so
        // today itself stays selectable.
        datePickerDialog.getDatePicker().setMinDate(VenuIQUtil.getCurrentMillis() - 1000);
        datePickerDialog.show();
    }

    public void getTimeDialog(final int y, final int m, final int d) {
        // The hour and minute are pre-filled from the target field's current text, as the date
        // picker does.
        Calendar mCalendar = null;
        if (currentDatePicker == 1) {
            mCalendar = VenuIQUtil.getCurrentDateFromString(mEtTimeOne.getText().toString().trim());
        } else if (currentDatePicker == 2) {
            mCalendar = VenuIQUtil.getCurrentDateFromString(mEtTimeTwo.getText().toString().trim());
        } else if (currentDatePicker == 3) {
            mCalendar = VenuIQUtil.getCurrentDateFromString(mEtTimeThree.getText().toString().trim());
        }
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = mCalendar.get(Calendar.MINUTE);
        // The last argument true shows the picker in 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (view.isShown()) {
                        doTimeSelection(hour, minute, y, m, d);
                    }
                } else
                    doTimeSelection(hour, minute, y, m, d);
            }
        }, hour, minutes, true);
        timePickerDialog.show();
    }

    private void doTimeSelection(int hour, int minute, int selectedYear, int selectedMonth, int selectedDay) {
        // Every part is zero-padded to two digits. For example, day 3, month 7, hour 9 and minute
        // 5 give "03 07 selectedYear 09:05" before formatting.
        String minuteString = minute + "";
        if (minute < 10)
            minuteString = "0" + minute;
        String hourString = "" + hour;
        if (hour < 10)
            hourString = "0" + hour;
        String sDay = String.valueOf(selectedDay);
        if (selectedDay < 10)
            sDay = "0" + sDay;
        String sMonth = String.valueOf(selectedMonth);
        if (selectedMonth < 10)
            sMonth = "0" + sMonth;
        String time = VenuIQUtil.get24hrFormat(sDay + " " + sMonth + " " + selectedYear + " " + hourString + ":" + minuteString);
        // If validateTime rejects the value, the target field keeps its previous text.
        if (VenuIQUtil.validateTime(this, time)) {
            if (currentDatePicker == 1)
                mEtTimeOne.setText(time);
            else if (currentDatePicker == 2)
                mEtTimeTwo.setText(time);
            else if (currentDatePicker == 3)
                mEtTimeThree.setText(time);
        }
        Log.d(TAG, "onTimeSet --> " + hourString + " : " + minuteString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data are checked, not resultCode, so any result that carries
        // data replaces the lists.
        if (requestCode == 118 && data != null) {
            mListLocationTimeData.clear();
            mListSelectedLocationTime.clear();
            ArrayList<Slot> mListSelected = new ArrayList<>();
            List<Slot> mList = data.getParcelableArrayListExtra("location_time_data");
            // The returned list replaces the flattened list, so selection flags persist the next
            // time the picker opens.
            mListLocationTimeData.addAll(mList);
            // Selected entries keep their list order, which fixes their row positions on screen.
            for (Slot slot : mList) {
                if (slot.isSelected()) {
                    mListSelectedLocationTime.add(slot);
                }
            }
            showSelectedLocationTime();
            // mListLocationTimeData already holds its own copies of the references via addAll, so
            // clearing the returned list leaves it intact.
            mList.clear();
        }
    }


    /**
     * This function call from onClick of cross icon to clear selected time
     */
    private void removeSelectedSlot(View v) {
        try {
            // The tags are set in showSelectedLocationTime: the slot id and the slot's index in
            // mListSelectedLocationTime.
            Integer slotId = (Integer) v.getTag(R.id.tag_slot_id);
            int slotPosition = (Integer) v.getTag(R.id.tag_slot_position);
            // Every entry with a matching id is deselected, so the slot screen no longer shows it
            // as chosen.
            for (Slot slot : mListLocationTimeData) {
                if (slot.getId() == slotId) {
                    slot.setSelected(false);
                }
            }
            Log.d(TAG, "removeSelectedSlot--> " + slotId + " -- " + slotPosition + " -- " + mListSelectedLocationTime.size());
            // slotPosition is a primitive int, so this removes by index rather than by object. The
            // positions are valid because each redraw re-tags the crosses from 0 upward.
            mListSelectedLocationTime.remove(slotPosition);
            Log.d(TAG, "removeSelectedSlot--> " + slotId + " -- " + slotPosition + " -- " + mListSelectedLocationTime.size());
            // Redrawing re-tags the remaining rows, so after removing row 0 the old row 1 becomes
            // position 0.
            showSelectedLocationTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Show only max 3 slot selected to show on screen
     */
    private void showSelectedLocationTime() {
        // All three rows are hidden first, so rows that no longer have a slot do not keep stale
        // content.
        mLayoutLocationTimeOne.setVisibility(View.GONE);
        mLayoutLineOne.setVisibility(View.GONE);
        mLayoutLocationTimeTwo.setVisibility(View.GONE);
        mLayoutLineTwo.setVisibility(View.GONE);
        mLayoutLocationTimeThree.setVisibility(View.GONE);
        mLayoutLineThree.setVisibility(View.GONE);

        if (mListSelectedLocationTime.isEmpty()) {
            // With no selection, type 3 brings back the typed-time inputs; type 2 leaves the
            // standard layout as it was.
            if (mMeetingType == 3) {
                mLayoutStandardMeeting.setVisibility(View.VISIBLE);
                mLayoutMeetingSeperator.setVisibility(View.VISIBLE);
            } else if (mMeetingType == 2) {

            }
            mTextSelectLocation.setText(R.string.select_meeting_location);
            mLayoutSelectedLocationTime.setVisibility(View.GONE);
            mLayoutLineHeading.setVisibility(View.GONE);
            mTextHeading.setVisibility(View.GONE);

        } else {
            // Once any slot is selected, typed times are hidden, so validateFields and the payload
            // switch to slot mode.
            mLayoutStandardMeeting.setVisibility(View.GONE);
            mLayoutMeetingSeperator.setVisibility(View.GONE);
            mLayoutSelectedLocationTime.setVisibility(View.VISIBLE);
            mLayoutLineHeading.setVisibility(View.VISIBLE);
            mTextHeading.setVisibility(View.VISIBLE);
            mTextSelectLocation.setText(R.string.change_meeting_location);
            // Only the first three selections get a row. For example, with four selected, entries
            // 0 to 2 are shown, and the fourth stays in the list and is still sent in the payload.
            int i = 0;
            for (Slot slot : mListSelectedLocationTime) {
                if (i == 0) {
                    mLayoutLocationTimeOne.setVisibility(View.VISIBLE);
                    mLayoutLineOne.setVisibility(View.VISIBLE);
                    mCrossOne.setVisibility(View.VISIBLE);
                    mTextLocationOne.setText(slot.getTitle());
                    mTextTimeOne.setText(slot.getMeetingTimeText());
                    // These tags link the cross icon back to this slot for removeSelectedSlot.
                    mCrossOne.setTag(R.id.tag_slot_id, slot.getId());
                    mCrossOne.setTag(R.id.tag_slot_position, i);
                    mCrossOne.setOnClickListener(this);
                } else if (i == 1) {
                    mLayoutLocationTimeTwo.setVisibility(View.VISIBLE);
                    mLayoutLineTwo.setVisibility(View.VISIBLE);
                    mCrossTwo.setVisibility(View.VISIBLE);
                    mTextLocationTwo.setText(slot.getTitle());
                    mTextTimeTwo.setText(slot.getMeetingTimeText());
                    mCrossTwo.setTag(R.id.tag_slot_id, slot.getId());
                    mCrossTwo.setTag(R.id.tag_slot_position, i);
                    mCrossTwo.setOnClickListener(this);
                } else if (i == 2) {
                    mLayoutLocationTimeThree.setVisibility(View.VISIBLE);
                    mLayoutLineThree.setVisibility(View.VISIBLE);
                    mCrossThree.setVisibility(View.VISIBLE);
                    mTextLocationThree.setText(slot.getTitle());
                    mTextTimeThree.setText(slot.getMeetingTimeText());
                    mCrossThree.setTag(R.id.tag_slot_id, slot.getId());
                    mCrossThree.setTag(R.id.tag_slot_position, i);
                    mCrossThree.setOnClickListener(this);
                }
                i++;
            }
        }
    }

    /**
     * Prepare payload for suggest meeting api
     */
    private String suggestMeetingPayload() {
        JSONObject mJsonPayloadObject = new JSONObject();
        try {
            mJsonPayloadObject.put("to_delegate_id", mDelegateId);
            mJsonPayloadObject.put("purpose", mEtMeetingPurpose.getText().toString().trim());
            // The payload mode follows the same visibility that validateFields checked, and typed
            // times win if both areas are visible.
            if (mLayoutStandardMeeting.getVisibility()==View.VISIBLE){
                ArrayList<String> mTime = new ArrayList<>();
                if (!StringUtil.isEmpty(mEtTimeOne.getText().toString().trim())) {
                    mTime.add(mEtTimeOne.getText().toString().trim());
                }
                if (!StringUtil.isEmpty(mEtTimeTwo.getText().toString().trim())) {
                    mTime.add(mEtTimeTwo.getText().toString().trim());
                }
                if (!StringUtil.isEmpty(mEtTimeThree.getText().toString().trim())) {
                    mTime.add(mEtTimeThree.getText().toString().trim());
                }
                // Only non-empty fields are sent, in field order; filling fields one and three
                // gives a two-element time array.
                mJsonPayloadObject.put("time", new JSONArray(mTime));
            }else if (mLayoutSelectedLocationTime.getVisibility()==View.VISIBLE){
                ArrayList<Integer> mSlot = new ArrayList<>();
                for (Slot slot : mListSelectedLocationTime) {
                    // Entries with id -1 are skipped, since -1 is the id given to header entries
                    // in locationTimeSlotData.
                    if (slot.getId() != -1)
                        mSlot.add(slot.getId());
                }
                // If neither area is visible, the payload holds only the delegate id and purpose.
                mJsonPayloadObject.put("location_slot", new JSONArray(mSlot));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "suggestMeetingPayload -- >" + mJsonPayloadObject.toString());
        // After a JSONException, whatever keys were added before it are still returned.
        return mJsonPayloadObject.toString();
    }

}
