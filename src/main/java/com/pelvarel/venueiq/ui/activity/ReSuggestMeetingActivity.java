/*
 * Lets the user answer a received meeting with new proposed times or location slots, then sends
 * that proposal through the presenter. onCreate binds the views and copies the purpose from the
 * "meeting_data" extra into a read-only field. It also chooses which input sections to show from
 * the stored meeting type and, unless the type is 1, asks the presenter for the location/time
 * slots, which arrive in locationTimeSlotData. Free times are entered through a date dialog and
 * then a time dialog, and currentDatePicker routes both to one of three fields; slot choices come
 * back from MeetingLocationTimeSlotsActivity and appear in up to three removable rows. On submit,
 * validateFields checks whichever section is visible, suggestMeetingPayload builds the JSON, and
 * meetingSuggested closes the screen with result code 121.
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
import com.pelvarel.venueiq.models.meetings_list.MeetingSendReceiveData;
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

/**
 * To suggest the meeting date / Time and Location for a meeting
 */
public class ReSuggestMeetingActivity extends VenuIQBaseActivity implements View.OnClickListener,
        SuggestMeetingContract.View {

    /**
     * Tag for the debug log lines; it resolves to the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Assigned only in setPresenter, yet onCreate and onClick call methods on it, so it must be
     * set before the slot request at the end of onCreate.
     */
    private SuggestMeetingPresenter mSuggestMeetingPresenter;

    private TextView mTextSelectLocation, mTextSubmit;
    private EditText mEtMeetingPurpose, mEtTimeOne, mEtTimeTwo, mEtTimeThree;

    View mLayoutLineHeading, mLayoutLineOne, mLayoutLineTwo, mLayoutLineThree;
    /**
     * The three cross views each remove the slot shown in their row; their click listeners and
     * their slot id and position tags are attached in showSelectedLocationTime, not in onCreate.
     */
    View mCrossOne, mCrossTwo, mCrossThree, mLayoutLocationTimeOne, mLayoutLocationTimeTwo, mLayoutLocationTimeThree;
    TextView mTextLocationOne, mTextLocationTwo, mTextLocationThree, mTextTimeOne, mTextTimeTwo, mTextTimeThree, mTextHeading;

    /**
     * mLayoutStandardMeeting holds the three free-time fields and mLayoutSelectedLocationTime
     * holds the chosen slot rows; which of them is visible decides both the validation branch and
     * the payload key.
     */
    private View mLayoutStandardMeeting, mLayoutSelectedLocationTime, mLayoutMeetingSeperator;

    /**
     * Read from preferences in checkMeetingEnbaledType, falling back to 1 when nothing is stored.
     */
    private int mMeetingType;
    /**
     * The meeting being answered, taken from the intent; its ids feed the payload. It stays null
     * when the intent has no extras.
     */
    private MeetingSendReceiveData meetingSendReceiveData;


    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes the presenter passed in is a SuggestMeetingPresenter; any other type
        // throws ClassCastException.
        mSuggestMeetingPresenter = (SuggestMeetingPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_meeting);

        //Add Toolbar
        addToolbar(true, true, R.string.title_suggext_meeting);

        //Initialize Layouts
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

        //Initialize Cross Views
        mCrossOne = findViewById(R.id.img_cross_one);
        mCrossTwo = findViewById(R.id.img_cross_two);
        mCrossThree = findViewById(R.id.img_cross_three);

        //Initialize TextView
        mTextHeading = (TextView) findViewById(R.id.text_heading);
        mTextLocationOne = (TextView) findViewById(R.id.location_one);
        mTextLocationTwo = (TextView) findViewById(R.id.location_two);
        mTextLocationThree = (TextView) findViewById(R.id.location_three);
        mTextTimeOne = (TextView) findViewById(R.id.time_one);
        mTextTimeTwo = (TextView) findViewById(R.id.time_two);
        mTextTimeThree = (TextView) findViewById(R.id.time_three);

        mTextSelectLocation = (TextView) findViewById(R.id.text_select_meeting_location);
        mTextSubmit = (TextView) findViewById(R.id.text_submit);

        //Initialize EditText
        mEtMeetingPurpose = (EditText) findViewById(R.id.edit_text_meeting_purpose);
        mEtTimeOne = (EditText) findViewById(R.id.edit_text_time_one);
        mEtTimeTwo = (EditText) findViewById(R.id.edit_text_time_two);
        mEtTimeThree = (EditText) findViewById(R.id.edit_text_time_three);

        //Do listeners
        mTextSelectLocation.setOnClickListener(this);
        mTextSubmit.setOnClickListener(this);
        mEtTimeOne.setOnClickListener(this);
        mEtTimeTwo.setOnClickListener(this);
        mEtTimeThree.setOnClickListener(this);

        // The purpose is copied from the original meeting and locked, so only the times or slots
        // can change in the re-suggestion.
        if (getIntent().getExtras() != null) {
            meetingSendReceiveData = getIntent().getParcelableExtra("meeting_data");
            mEtMeetingPurpose.setText(meetingSendReceiveData.getPurpose());
            mEtMeetingPurpose.setEnabled(false);
            mEtMeetingPurpose.setFocusable(false);
        }

        // Must run after all the views are found, because it changes their visibility.
        checkMeetingEnbaledType();

        //Presenter
        new SuggestMeetingPresenter(this, this);
        // The presenter is built with this activity as its view, and mSuggestMeetingPresenter is
        // used on the next line, so this relies on setPresenter having been called by then. Type 1
        // uses only free times, so no slot data is requested.
        if (mMeetingType != 1) {
            mSuggestMeetingPresenter.getLocationTimeSlots();
        }
    }

    // Meeting type: 1 standard, 2 location/time slots, 3 both
    private void checkMeetingEnbaledType() {
        // Values other than 1, 2 or 3 match no case, which leaves the three views with their
        // inflated visibility.
        mMeetingType = PreferenceUtils.getInt(this, "spf_config_data", "meeting_type", 1);
        Log.d(TAG, "checkMeetingEnbaledType--> " + mMeetingType);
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

    /**
     * Flattened list that is passed to and returned from MeetingLocationTimeSlotsActivity; the
     * selected flags on these Slot objects carry over between launches of that screen.
     */
    private ArrayList<Slot> mListLocationTimeData = new ArrayList<>();

    @Override
    public void locationTimeSlotData(MeetingLocationTimeModel locationTimeModel) {
        // Cleared first so that a repeated response replaces the list instead of appending to it.
        // Two groups with 2 and 1 slots produce header, slot, slot, header, slot: five entries.
        mListLocationTimeData.clear();
        if (!locationTimeModel.getResponse().getData().isEmpty()) {
            for (MeetingLocationTimeSlotData meetingLocationTimeSlotData : locationTimeModel.getResponse().getData()) {
                Slot headerSlot = new Slot();
                // Id -1 marks a header entry, and suggestMeetingPayload skips that id; itemType 1
                // versus 2 separates headers from slots.
                headerSlot.setId(-1);
                headerSlot.setTitle(meetingLocationTimeSlotData.getTitle());
                headerSlot.setItemType(1);
                mListLocationTimeData.add(headerSlot);
                for (Slot slot : meetingLocationTimeSlotData.getSlot()) {
                    // Each slot takes its group's title, which showSelectedLocationTime later
                    // shows as the row's location text.
                    slot.setTitle(meetingLocationTimeSlotData.getTitle());
                    slot.setItemType(2);
                    mListLocationTimeData.add(slot);
                }
            }
        } else {
            // With no slots the screen falls back to free-time entry; the select button stays
            // visible but at alpha 0.5, which onClick treats as disabled.
            mLayoutStandardMeeting.setVisibility(View.VISIBLE);
            mLayoutMeetingSeperator.setVisibility(View.VISIBLE);
            mTextSelectLocation.setVisibility(View.VISIBLE);
            mTextSelectLocation.setAlpha(0.5f);
        }
    }

    @Override
    public void meetingSuggested(String msg) {
        // Result 121 is set only after the user dismisses the alert, so the caller receives it
        // when this screen finishes.
        VenuIQUtil.showAlertMsg(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setResult(121);
                finish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_submit:
                if (validateFields()) {
                    // Nothing is sent when validation fails, because validateFields has already
                    // shown the reason.
                    mSuggestMeetingPresenter.ReSuggestMeeting(suggestMeetingPayload());
                }
                break;
            case R.id.text_select_meeting_location:
                // The exact comparison with 1 works because the only alpha set in this screen is
                // 0.5, and otherwise the default of 1 stays; a dimmed button opens nothing.
                if (mTextSelectLocation.getAlpha() == 1) {
                    Intent intent1 = new Intent(this, MeetingLocationTimeSlotsActivity.class);
                    intent1.putParcelableArrayListExtra("location_time_data", mListLocationTimeData);
                    // Request code 118 is the one onActivityResult checks for.
                    startActivityForResult(intent1, 118);
                }
                break;
            case R.id.edit_text_time_one:
                // currentDatePicker decides which field both dialogs read their starting value
                // from and which field receives the result.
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
            // The clicked cross view is passed on because it carries the slot id and row position
            // as tags.
            case R.id.img_cross_one: {
                removeSelectedSlot(view);
            }
            break;
            case R.id.img_cross_two: {
                removeSelectedSlot(view);
            }
            break;
            case R.id.img_cross_three: {
                removeSelectedSlot(view);
            }
            break;
        }
    }


    /**
     * Returns true only when the visible section is complete; otherwise it shows one alert for the
     * first failing check and returns false.
     */
    private boolean validateFields() {
        boolean valid = false;
        // Type 2 reaches this branch while the standard layout is showing, which happens after
        // locationTimeSlotData received an empty list; at least one of the three time fields must
        // then be filled.
        if (mMeetingType == 1 || (mMeetingType == 2 && mLayoutStandardMeeting.getVisibility() == View.VISIBLE)) {
            if (StringUtil.isEmpty(mEtMeetingPurpose.getText().toString().trim())) {
                showAlert(getString(R.string.valid_meeting_purpose));
            } else if (StringUtil.isEmpty(mEtTimeOne.getText().toString().trim())
                    && StringUtil.isEmpty(mEtTimeTwo.getText().toString().trim())
                    && StringUtil.isEmpty(mEtTimeThree.getText().toString().trim())) {
                showAlert(getString(R.string.valid_time_msg));
            } else {
                valid = true;
            }

        } else if (mMeetingType == 2) {
            // Type 2 with slots needs the purpose plus at least one selected slot.
            if (StringUtil.isEmpty(mEtMeetingPurpose.getText().toString().trim())) {
                showAlert(getString(R.string.valid_meeting_purpose));
            } else if (mListSelectedLocationTime.isEmpty()) {
                showAlert(getString(R.string.valid_time_msg_slot));
            } else {
                valid = true;
            }

        } else if (mMeetingType == 3) {
            // For type 3 the visible section chooses the check; after showSelectedLocationTime
            // runs, exactly one of the two sections is visible. If neither is visible, valid stays
            // false and no alert is shown.
            if (mLayoutStandardMeeting.getVisibility() == View.VISIBLE) {
                if (StringUtil.isEmpty(mEtMeetingPurpose.getText().toString().trim())) {
                    showAlert(getString(R.string.valid_meeting_purpose));
                } else if (StringUtil.isEmpty(mEtTimeOne.getText().toString().trim())
                        && StringUtil.isEmpty(mEtTimeTwo.getText().toString().trim())
                        && StringUtil.isEmpty(mEtTimeThree.getText().toString().trim())) {
                    showAlert(getString(R.string.valid_time_msg));
                } else {
                    valid = true;
                }

            } else if (mLayoutSelectedLocationTime.getVisibility() == View.VISIBLE) {
                if (StringUtil.isEmpty(mEtMeetingPurpose.getText().toString().trim())) {
                    showAlert(getString(R.string.valid_meeting_purpose));
                } else if (mListSelectedLocationTime.isEmpty()) {
                    showAlert(getString(R.string.valid_time_msg_slot));
                } else {
                    valid = true;
                }
            }
        }
        // Any type other than 1, 2 or 3 returns false without an alert.
        return valid;
    }

    int mDelegateId = 0;
    int currentDatePicker = 1; // 1, 2 or 3 for the first, second or third date
    /**
     * Seeds the picker with the Calendar that VenuIQUtil.getCurrentDateFromString returns for the
     * selected field's current text.
     */
    public void getDateDialog() {
        Calendar c = null;
        if (currentDatePicker == 1) {
            c = VenuIQUtil.getCurrentDateFromString(mEtTimeOne.getText().toString().trim());
        } else if (currentDatePicker == 2) {
            c = VenuIQUtil.getCurrentDateFromString(mEtTimeTwo.getText().toString().trim());
        } else if (currentDatePicker == 3) {
            c = VenuIQUtil.getCurrentDateFromString(mEtTimeThree.getText().toString().trim());
        }
        DatePickerDialog dateDlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Log.d(TAG, "onDateSet --> " + Build.VERSION.SDK_INT);
                // On Jelly Bean and later, the callback continues to the time dialog only while
                // the picker view is still shown; on older versions it continues directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (view.isShown()) {
                        // DatePicker months are zero-based, so 1 is added here: March arrives as 2
                        // and is passed on as 3, and doTimeSelection only pads it.
                        getTimeDialog(year, monthOfYear + 1, dayOfMonth);
                    }
                } else {
                    getTimeDialog(year, monthOfYear + 1, dayOfMonth);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Days before today can't be picked; the lower limit is one second before VenuIQUtil's
        // current time in milliseconds.
        dateDlg.getDatePicker().setMinDate(VenuIQUtil.getCurrentMillis() - 1000L);
        dateDlg.show();

    }

    /**
     * Reads the selected field again to get the starting hour and minute; year, month and day are
     * final so the time callback can pass them on.
     */
    public void getTimeDialog(final int year, final int month, final int day) {
        Calendar c = null;
        if (currentDatePicker == 1) {
            c = VenuIQUtil.getCurrentDateFromString(mEtTimeOne.getText().toString().trim());
        } else if (currentDatePicker == 2) {
            c = VenuIQUtil.getCurrentDateFromString(mEtTimeTwo.getText().toString().trim());
        } else if (currentDatePicker == 3) {
            c = VenuIQUtil.getCurrentDateFromString(mEtTimeThree.getText().toString().trim());
        }
        // Current Hour
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Current Minute
        int minute = c.get(Calendar.MINUTE);
        // The last argument, true, opens the picker in 24-hour mode, which matches the zero-padded
        // hour text built in doTimeSelection.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (view.isShown()) {
                        doTimeSelection(hourOfDay, minute, year, month, day);
                    }
                } else {
                    doTimeSelection(hourOfDay, minute, year, month, day);
                }

            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    /**
     * Builds the text "dd MM yyyy HH:mm" with two-digit padding: day 5, month 3, hour 9 and minute
     * 7 give "05 03 <year> 09:07".
     */
    private void doTimeSelection(int hourOfDay, int minute, int year, int month, int day) {

        String timeMin = minute + "";
        if (minute < 10) {
            timeMin = "0" + minute;
        }
        String timeHr = hourOfDay + "";
        if (hourOfDay < 10) {
            timeHr = "0" + hourOfDay;
        }


        String dayy = String.valueOf(day);
        if (day < 10) {
            dayy = "0" + day;
        }
        String monthh = String.valueOf(month);
        if (month < 10) {
            monthh = "0" + month;
        }

        String currentDateStr = dayy + " " + monthh + " " + year + " " + timeHr + ":" + timeMin;

        // The text goes through VenuIQUtil.get24hrFormat and is written to the chosen field only
        // if VenuIQUtil.validateTime accepts it; otherwise the field keeps its previous value.
        currentDateStr = VenuIQUtil.get24hrFormat(currentDateStr);
        if (VenuIQUtil.validateTime(this, currentDateStr)) {
            if (currentDatePicker == 1) {
                mEtTimeOne.setText(currentDateStr);
            } else if (currentDatePicker == 2) {
                mEtTimeTwo.setText(currentDateStr);
            } else if (currentDatePicker == 3) {
                mEtTimeThree.setText(currentDateStr);
            }
        }
        Log.d(TAG, "onTimeSet --> " + timeHr + " : " + timeMin);
    }

    /**
     * Slots the user picked, in the order they came back; row positions and removal indexes refer
     * to this order.
     */
    private ArrayList<Slot> mListSelectedLocationTime = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the slot screen's request code is handled, and only when it returned data;
        // resultCode is not checked.
        if (requestCode == 118) {
            // Make sure data was returned
            if (data != null) {
                // Both lists are rebuilt from the returned list, which replaces the full list so
                // that the picker's selected flags survive until its next launch.
                mListLocationTimeData.clear();
                mListSelectedLocationTime.clear();
                List<Slot> listTemp = new ArrayList<>();
                listTemp = data.getParcelableArrayListExtra("location_time_data");
                mListLocationTimeData.addAll(listTemp);
                for (Slot slot : listTemp) {
                    if (slot.isSelected()) {
                        mListSelectedLocationTime.add(slot);
                    }
                }
                showSelectedLocationTime();
                // addAll has already copied the references, so clearing the temporary list leaves
                // mListLocationTimeData intact.
                listTemp.clear();
            }
        }
    }

    /**
     * Unselects the slot in the full list so the picker shows it unchecked next time, removes it
     * from the selected list by the row position stored on the cross view, and then redraws the
     * rows.
     */
    private void removeSelectedSlot(View v) {
        try {
            Integer slotId = (Integer) v.getTag(R.id.tag_slot_id);
            int slotPosition = (int) v.getTag(R.id.tag_slot_position);
            for (Slot slot : mListLocationTimeData) {
                if (slot.getId() == slotId) {
                    slot.setSelected(false);
                }
            }
            Log.d(TAG, "removeSelectedSlot--> " + slotId + " -- " + slotPosition + " -- " + mListSelectedLocationTime.size());
            // slotPosition is a primitive int, so remove(int) deletes by index. The redraw below
            // re-tags every row, so after row 0 of three is removed, the old row 1 becomes
            // position 0.
            mListSelectedLocationTime.remove(slotPosition);
            Log.d(TAG, "removeSelectedSlot--> " + slotId + " -- " + slotPosition + " -- " + mListSelectedLocationTime.size());
            showSelectedLocationTime();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * All three rows are hidden first so that rows left over from a longer earlier list don't stay
     * visible.
     */
    private void showSelectedLocationTime() {
        mLayoutLocationTimeOne.setVisibility(View.GONE);
        mLayoutLineOne.setVisibility(View.GONE);
        mLayoutLocationTimeTwo.setVisibility(View.GONE);
        mLayoutLineTwo.setVisibility(View.GONE);
        mLayoutLocationTimeThree.setVisibility(View.GONE);
        mLayoutLineThree.setVisibility(View.GONE);
        // With no slots chosen, type 3 goes back to free-time entry, while type 2 keeps that
        // section hidden, so validation asks for a slot again.
        if (mListSelectedLocationTime.isEmpty()) {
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
            // Choosing slots hides the free-time inputs, so validation and the payload both switch
            // to slots.
            mLayoutStandardMeeting.setVisibility(View.GONE);
            mLayoutMeetingSeperator.setVisibility(View.GONE);
            mLayoutSelectedLocationTime.setVisibility(View.VISIBLE);

            mLayoutLineHeading.setVisibility(View.VISIBLE);
            mTextHeading.setVisibility(View.VISIBLE);

            mTextSelectLocation.setText(R.string.change_meeting_location);

            // Only the first three selected slots get a row; any slot at position 3 or later
            // matches no branch, but it stays in the list and is still sent.
            int pos = 0;
            for (Slot slot : mListSelectedLocationTime) {
                if (pos == 0) {
                    mLayoutLocationTimeOne.setVisibility(View.VISIBLE);
                    mLayoutLineOne.setVisibility(View.VISIBLE);
                    mCrossOne.setVisibility(View.VISIBLE);
                    mTextLocationOne.setText(slot.getTitle());
                    mTextTimeOne.setText(slot.getMeetingTimeText());

                    // The id and position are stored on the cross for removeSelectedSlot to read;
                    // the listener is attached here because the crosses are not wired in onCreate.
                    mCrossOne.setTag(R.id.tag_slot_id, slot.getId());
                    mCrossOne.setTag(R.id.tag_slot_position, Integer.valueOf(pos));
                    mCrossOne.setOnClickListener(this);
                } else if (pos == 1) {
                    mLayoutLocationTimeTwo.setVisibility(View.VISIBLE);
                    mLayoutLineTwo.setVisibility(View.VISIBLE);
                    mCrossTwo.setVisibility(View.VISIBLE);

                    mTextLocationTwo.setText(slot.getTitle());
                    mTextTimeTwo.setText(slot.getMeetingTimeText());

                    mCrossTwo.setTag(R.id.tag_slot_id, slot.getId());
                    mCrossTwo.setTag(R.id.tag_slot_position, Integer.valueOf(pos));
                    mCrossTwo.setOnClickListener(this);

                } else if (pos == 2) {
                    mLayoutLocationTimeThree.setVisibility(View.VISIBLE);
                    mLayoutLineThree.setVisibility(View.VISIBLE);
                    mCrossThree.setVisibility(View.VISIBLE);
                    mTextLocationThree.setText(slot.getTitle());
                    mTextTimeThree.setText(slot.getMeetingTimeText());

                    mCrossThree.setTag(R.id.tag_slot_id, slot.getId());
                    mCrossThree.setTag(R.id.tag_slot_position, Integer.valueOf(pos));
                    mCrossThree.setOnClickListener(this);

                }
                pos++;
            }
        }
    }


    /**
     * Builds the re-suggest request as JSON. If the first field holds "05 03 <year> 09:07" and the
     * other two are empty, the time array holds just that one string.
     */
    private String suggestMeetingPayload() {

        JSONObject jReqPlayload = new JSONObject();
        // to_delegate_id takes the original meeting's from-delegate id, so the answer goes to
        // whoever sent the meeting; meeting_id and parent_id are copied unchanged.
        try {

            //Meeting Id
            jReqPlayload.put("meeting_id", meetingSendReceiveData.getMeetingId());

            //Parent Id
            jReqPlayload.put("parent_id", meetingSendReceiveData.getParentId());

            //To Delegate Id
            jReqPlayload.put("to_delegate_id", meetingSendReceiveData.getFromDelegateId());

            //Meeting Purpose
            jReqPlayload.put("purpose", mEtMeetingPurpose.getText().toString().trim());

            // The standard layout is checked first, so if both sections were visible, the free
            // times would be sent and the slots ignored. Empty fields are skipped, and the order
            // stays one, two, three.
            if (mLayoutStandardMeeting.getVisibility() == View.VISIBLE) {
                List<String> list = new ArrayList<>();
                if (!StringUtil.isEmpty(mEtTimeOne.getText().toString().trim())) {
                    list.add(mEtTimeOne.getText().toString().trim());
                }
                if (!StringUtil.isEmpty(mEtTimeTwo.getText().toString().trim())) {
                    list.add(mEtTimeTwo.getText().toString().trim());
                }
                if (!StringUtil.isEmpty(mEtTimeThree.getText().toString().trim())) {
                    list.add(mEtTimeThree.getText().toString().trim());
                }
                //Standard Times
                jReqPlayload.put("time", new JSONArray(list));
            } else if (mLayoutSelectedLocationTime.getVisibility() == View.VISIBLE) {
                // Entries with id -1 are headers and are left out, so only real slot ids are sent;
                // selected ids 4 and 9 give [4,9].
                List<Integer> list = new ArrayList<>();
                for (Slot slot : mListSelectedLocationTime) {
                    if (slot.getId() != -1) {
                        list.add(slot.getId());
                    }
                }
                jReqPlayload.put("location_slot", new JSONArray(list));
            }

        } catch (JSONException e) {
            // A JSONException is only printed, and any keys added before it are still returned.
            e.printStackTrace();
        }
        Log.d(TAG, "suggestMeetingPayload -- >" + jReqPlayload.toString());
        return jReqPlayload.toString();
    }

}
