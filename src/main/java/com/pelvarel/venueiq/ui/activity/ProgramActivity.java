/*
 * Shows an event programme in two tabs: sessions filtered by date plus a search box, and the
 * user's own events. The presenter pushes data in through updateProgramData and
 * updateMyEventsData. Both copy the data into lists that the two RecyclerView adapters already
 * hold, so the adapters see the new items in place. The programme list is sorted by start time,
 * its distinct dates feed the date picker, and a default date is chosen relative to today. Tapping
 * a session opens its details, and withdrawing from one of the user's events asks for confirmation
 * before the presenter unregisters it or cancels the meeting.
 */
package com.pelvarel.venueiq.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.MyEventsAdapter;
import com.pelvarel.venueiq.adapters.ProgramAdapter;
import com.pelvarel.venueiq.application.VenuIQApplication;
import com.pelvarel.venueiq.models.program_list.ProgramListData;
import com.pelvarel.venueiq.models.program_list.ProgramListModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.program.ProgramContract;
import com.pelvarel.venueiq.presenters.program.ProgramPresenter;
import com.pelvarel.venueiq.ui.utils.MySearchView;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgramActivity extends VenuIQBaseActivity implements View.OnClickListener, ProgramContract.View {

    /**
     * The programme list; it is hidden while the my-events tab is active.
     */
    private RecyclerView mRecyclerViewProgram;
    private ProgramAdapter mProgramAdapter;
    private String TAG = "ProgramActivity";

    private ProgramListModel mProgramListModel;
    /**
     * The same list object is handed to ProgramAdapter, so it is only ever changed in place (clear
     * plus addAll), never reassigned.
     */
    List<ProgramListData> mListPrograms = new ArrayList<ProgramListData>();

    MySearchView mSearchView;
    View mSearchViewLine;

    TextView mTextDate, mTextMyEvents, mTextNoAgendaFound;

    private RecyclerView mRecyclerViewMyEvents;
    /**
     * Shared with MyEventsAdapter in the same way as mListPrograms, so updates must keep this
     * exact list instance.
     */
    List<ProgramListData> mListMyEvents = new ArrayList<ProgramListData>();
    private MyEventsAdapter mMyEventsAdapter;

    /**
     * Distinct dates of the loaded sessions, kept in sorted session order; they are the choices in
     * the date dialog.
     */
    private ArrayList<String> mArrListTime = new ArrayList<String>();
    /**
     * The date currently chosen; it is null when no sessions are loaded.
     */
    private String mFilterSelection;

    /**
     * Kept in a field so the confirmation dialog's callback can read the row that was tapped; a
     * later withdraw tap before confirming replaces it.
     */
    private ProgramListData mProgramToBeDeletedData;

    /**
     * Assigned only through setPresenter; every presenter call in this class depends on that
     * having happened.
     */
    private ProgramContract.Presenter mProgramPresenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        mProgramPresenter = (ProgramContract.Presenter)presenter;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);

        addToolbar(true, true, R.string.pa_title);

        mTextDate = (TextView) findViewById(R.id.text_date);
        mTextMyEvents = (TextView) findViewById(R.id.text_my_events);
        mTextNoAgendaFound = (TextView) findViewById(R.id.text_no_agenda);
        ((GradientDrawable) mTextDate.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
        mTextDate.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextMyEvents.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));

        mTextDate.setOnClickListener(this);
        mTextMyEvents.setOnClickListener(this);

        mRecyclerViewProgram = (android.support.v7.widget.RecyclerView) findViewById(R.id.recycler_view_program);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerViewProgram.setLayoutManager(manager);
        mRecyclerViewProgram.setItemAnimator(new DefaultItemAnimator());


        mRecyclerViewMyEvents = (android.support.v7.widget.RecyclerView) findViewById(R.id.recycler_view_my_events);
        LinearLayoutManager managerMyEvents = new LinearLayoutManager(this);
        mRecyclerViewMyEvents.setLayoutManager(managerMyEvents);
        mRecyclerViewMyEvents.setItemAnimator(new DefaultItemAnimator());

        mProgramAdapter = new ProgramAdapter(false, false, mListPrograms, new ProgramAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ProgramActivity.this, ProgramDetailActivity.class);
                // The position indexes mListPrograms, so this relies on the adapter reporting
                // positions in that list's order, including while a filter is applied.
                intent.putExtra("session_id", mListPrograms.get(position).getSessionId());
                startActivity(intent);
            }
        });
        mRecyclerViewProgram.setAdapter(mProgramAdapter);

        mMyEventsAdapter = new MyEventsAdapter(this, mListMyEvents, isCancelBackendMeeting(), new MyEventsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isWithDraw) {
                if (!mListMyEvents.get(position).getName().equalsIgnoreCase(getString(R.string.no_agenda_added))) {
                    Log.d(TAG, "my events click-->" + isWithDraw);
                    if (!isWithDraw) {
                        Intent intent = new Intent(ProgramActivity.this, ProgramDetailActivity.class);
                        intent.putExtra("session_id", mListMyEvents.get(position).getSessionId());
                        startActivity(intent);
                    } else {
                        mProgramToBeDeletedData = mListMyEvents.get(position);
                        // Meeting rows are cancelled through the presenter by session id alone;
                        // other events are unregistered with both the session id and the calendar
                        // id.
                        if (!mProgramToBeDeletedData.isMeetingData()) {
                            VenuIQUtil.showYesNoDialog(ProgramActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The call runs only when the user confirms.
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        mProgramPresenter.myEventUnregister(mProgramToBeDeletedData.getSessionId(), mProgramToBeDeletedData.getCalendar_id());
                                    }
                                }
                            }, getString(R.string.withdraw_msg_my_event_special));
                        } else {
                            VenuIQUtil.showYesNoDialog(ProgramActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d(TAG, "onCancel --> ");
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        mProgramPresenter.cancelMeeting(mProgramToBeDeletedData.getSessionId());
                                    }
                                }
                            }, getString(R.string.meeting_cancel_msg));

                        }
                    }
                }
            }
        });
        mRecyclerViewMyEvents.setAdapter(mMyEventsAdapter);


        mSearchView = (MySearchView) findViewById(R.id.searchView);
        mSearchViewLine = findViewById(R.id.searchView_line);
        mSearchView.setQueryHint(getResources().getString(R.string.pr_search));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters on the currently shown date together with the typed
                // text; returning false leaves the default SearchView handling in place.
                mProgramAdapter.filter(mTextDate.getText().toString().trim(), newText);
                return false;
            }
        });
        mSearchView.setOnBackPressListener(new MySearchView.OnBackPressListener() {
            @Override
            public void backPress() {
                Log.d(TAG, "mSearchView.setOnBackPressListener");
                // Routes the search field's back press into the activity's normal back handling.
                onBackPressed();
            }
        });
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the view expands the search field, not just tapping its
                // icon.
                mSearchView.setIconified(false);
            }
        });
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Looks up the platform's internal id of the SearchView text field by name; the cast and
        // colour call below assume that id exists in this view.
        int id = getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText textView = (EditText) mSearchView.findViewById(id);
        textView.setTextColor(Color.parseColor(VenuIQApplication.mPrimaryTextColor));

        // The presenter's constructor receives this view; the next line needs mProgramPresenter to
        // have been set through setPresenter by then.
        new ProgramPresenter(this, this);
        mProgramPresenter.getProgramData();

        // The calendar permissions are requested once the first data load has been started.
        getCalendarPermission();

    }


    @Override
    public void onBackPressed() {
        // Only logs; the back press itself is left to the superclass.
        Log.d(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    public void updateProgramData(List<ProgramListData> mListProgramData){
        // Clearing and refilling keeps the list instance that ProgramAdapter holds.
        mListPrograms.clear();
        mListPrograms.addAll(mListProgramData);
        // The sort must run before the dates are collected, so that the dates end up in session
        // order.
        sortListOnTime();


        mArrListTime = new ArrayList<>();
        // A date is added only the first time it appears. For example, sessions dated Mar 3, Mar
        // 3, Mar 6 give the choices [Mar 3, Mar 6].
        for (ProgramListData data : mListPrograms) {
            if (!mArrListTime.contains(data.getDate())) {
                mArrListTime.add(data.getDate());
            }
        }

        // With no programs there is no date to select, and no default filter is applied.
        mFilterSelection = mArrListTime.isEmpty() ? null : mArrListTime.get(0);
        mProgramAdapter.notifyDataSetChanged();
        // Once the adapter has been notified, it is told to take up the new data before any date
        // filter is applied.
        mProgramAdapter.updateData();
        if (!mArrListTime.isEmpty()) {
            applyDefaultDateFilter();
        }

    }



    @Override
    public void updateMyEventsData(List<ProgramListData> mListMyEvents) {
        // Copies in place for the same reason as in updateProgramData, since MyEventsAdapter holds
        // this list.
        this.mListMyEvents.clear();
        this.mListMyEvents.addAll(mListMyEvents);
        mMyEventsAdapter.notifyDataSetChanged();

        // With no events, the app message with index 3 is shown in place of the list.
        if (this.mListMyEvents.isEmpty()) {
            mTextNoAgendaFound.setVisibility(View.VISIBLE);
            mTextNoAgendaFound.setText(getAppMessage(3));
        } else {
            mTextNoAgendaFound.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The first tap on the date tab while my events is showing only switches back to the
            // programme list. A tap while the programme list is already shown opens the date
            // dialog, and only when there are dates.
            case R.id.text_date:
                mSearchView.setVisibility(View.VISIBLE);
                mSearchViewLine.setVisibility(View.VISIBLE);

                selectDate();
                mTextNoAgendaFound.setVisibility(View.GONE);

                if (mRecyclerViewMyEvents.getVisibility() != View.GONE) {
                    mRecyclerViewMyEvents.setVisibility(View.GONE);
                    mRecyclerViewProgram.setVisibility(View.VISIBLE);
                } else if (mArrListTime.size() > 0) {
                    showFilterDialog();
                }
                break;
            case R.id.text_my_events:
                // The query is cleared without submitting, because the search box is hidden on
                // this tab.
                mSearchView.setQuery("", false);
                mSearchView.setVisibility(View.GONE);
                mSearchViewLine.setVisibility(View.GONE);
                selectMyEvents();
                mRecyclerViewProgram.setVisibility(View.GONE);
                mRecyclerViewMyEvents.setVisibility(View.VISIBLE);
                // My events are fetched again on every switch to this tab; the result arrives in
                // updateMyEventsData.
                mProgramPresenter.getMyEventsData();
                break;
            default:
                break;

        }
    }


    private void showFilterDialog() {
        Log.d(TAG, "showFilterDialog-->" + mArrListTime.size());
        // The dialog lists the dates in the same order as mArrListTime, so a list position maps
        // straight back to a date.
        final CharSequence[] charsChoice = mArrListTime.toArray(new CharSequence[mArrListTime.size()]);

        // If the current selection is not among the dates, indexOf gives -1, and the dialog opens
        // with no item checked.
        int selectedPos = mArrListTime.indexOf(mFilterSelection);
        AlertDialog.Builder builder = new AlertDialog.Builder(ProgramActivity.this);
        builder.setTitle(getResources().getString(R.string.pr_selectdate));
        builder.setSingleChoiceItems(charsChoice, selectedPos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int listPos) {
                // A tap only records the choice; it is applied to the list when OK is pressed.
                mFilterSelection = String.valueOf(charsChoice[listPos]);
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the search text first means the new date filter runs with an empty
                // query.
                mSearchView.setQuery("", false);
                Log.d(TAG, "selection-->" + mFilterSelection);
                setCustomFilter(mFilterSelection);
            }
        });
        builder.show();
    }

    /**
     * Shows the chosen date on the tab and filters the programme list by that date with no search
     * text.
     */
    private void setCustomFilter(String date) {
        mTextDate.setText(date);
        mProgramAdapter.filter(date, "");

    }

    /**
     * Marks the date tab as selected and the my-events tab as unselected, swapping their
     * backgrounds and text colours.
     */
    private void selectDate() {

        int pl = 0, pt = 0, pr = 0, pb = 0;
        int pl2nd = 0, pt2nd = 0, pr2nd = 0, pb2nd = 0;
        // Below Lollipop, setting a new background can replace a view's padding, so both tabs'
        // padding is saved here and restored afterwards.
        if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            pl = mTextDate.getPaddingLeft();
            pt = mTextDate.getPaddingTop();
            pr = mTextDate.getPaddingRight();
            pb = mTextDate.getPaddingBottom();
            pl2nd = mTextMyEvents.getPaddingLeft();
            pt2nd = mTextMyEvents.getPaddingTop();
            pr2nd = mTextMyEvents.getPaddingRight();
            pb2nd = mTextMyEvents.getPaddingBottom();
        }

        // View.setBackground exists only from Jelly Bean on, so older versions use the deprecated
        // setBackgroundDrawable.
        if (VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN) {
            mTextDate.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextDate.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextMyEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        } else {
            mTextDate.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextDate.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextMyEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        }
        // Puts back the padding saved above, so the tab keeps its size after the background swap.
        if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            mTextDate.setPadding(pl, pt, pr, pb);
            mTextMyEvents.setPadding(pl2nd, pt2nd, pr2nd, pb2nd);
        }
        mTextDate.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextMyEvents.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));

    }

    /**
     * Mirror of selectDate, with the my-events tab selected and the date tab unselected.
     */
    private void selectMyEvents() {

        int pl = 0, pt = 0, pr = 0, pb = 0;
        int pl2nd = 0, pt2nd = 0, pr2nd = 0, pb2nd = 0;
        if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            pl = mTextDate.getPaddingLeft();
            pt = mTextDate.getPaddingTop();
            pr = mTextDate.getPaddingRight();
            pb = mTextDate.getPaddingBottom();
            pl2nd = mTextMyEvents.getPaddingLeft();
            pt2nd = mTextMyEvents.getPaddingTop();
            pr2nd = mTextMyEvents.getPaddingRight();
            pb2nd = mTextMyEvents.getPaddingBottom();
        }

        if (VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN) {
            mTextMyEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextMyEvents.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextDate.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        } else {
            mTextMyEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_selected));
            ((GradientDrawable) mTextMyEvents.getBackground()).setColor(Color.parseColor(VenuIQApplication.mControlBGColor));
            mTextDate.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tab_unselected));
        }
        if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            mTextDate.setPadding(pl, pt, pr, pb);
            mTextMyEvents.setPadding(pl2nd, pt2nd, pr2nd, pb2nd);
        }

        mTextMyEvents.setTextColor(Color.parseColor(VenuIQApplication.mBGColor));
        mTextDate.setTextColor(Color.parseColor(VenuIQApplication.mControlBGColor));
    }


    /**
     * Sorts the sessions by start time, earliest first. Each start date must convert to a string
     * that Long.parseLong accepts, or the sort throws NumberFormatException.
     */
    private void sortListOnTime() {

        Collections.sort(mListPrograms, new Comparator<ProgramListData>() {
            @Override
            public int compare(ProgramListData d1, ProgramListData d2) {

                Long startTime = Long.parseLong(d2.getStartDate().toString());
                Long startTime1 = Long.parseLong(d1.getStartDate().toString());


                // Comparing d1's value with d2's gives ascending order; for example, starts 200
                // and 100 sort as 100, 200.
                return startTime1.compareTo(startTime);
            }
        });
    }


    /**
     * Picks the date shown by default. It uses today's date if any session falls on it, otherwise
     * the first later date in list order, and otherwise the first date. For example, with dates
     * [Mar 3, Mar 6, Mar 8], a today of Mar 6 picks Mar 6, Mar 5 picks Mar 6, and Mar 10 picks Mar
     * 3.
     */
    private void applyDefaultDateFilter() {
        try {

            // The pattern uses the device's default locale, so month names in the system date and
            // in the session dates must parse in that locale.
            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
            // The day is compared as a whole date at midnight, because the pattern has no time
            // fields.
            Date dt = format.parse(VenuIQUtil.getSystemDate());

            boolean apply1 = false;
            boolean apply2 = false;

            for (int i = 0; i < mArrListTime.size(); i++) {
                Date dt2 = format.parse(mArrListTime.get(i));
                if (dt.equals(dt2)) {
                    Log.d(TAG, "equals");
                    String filterVal = mArrListTime.get(i);
                    filterVal = mArrListTime.get(i);
                    mTextDate.setText(filterVal);
                    mProgramAdapter.filter(filterVal, "");
                    mFilterSelection = filterVal;
                    apply1 = true;
                    break;
                }
            }
            Log.d(TAG, "applyDefaultDateFilter-->" + apply1 + "==" + apply2 + "==" + false);
            // Runs only when no session falls on today's date.
            if (!apply1) {
                for (int i = 0; i < mArrListTime.size(); i++) {
                    Date dt2 = format.parse(mArrListTime.get(i));
                    if (dt.before(dt2)) {
                        Log.d(TAG, "before");
                        String filterVal = mArrListTime.get(i);
                        mTextDate.setText(filterVal);
                        mProgramAdapter.filter(filterVal, "");
                        mFilterSelection = filterVal;
                        apply2 = true;
                        break;
                    }
                }
            }

            // Covers the case where every date lies before today.
            if (!(apply1 || apply2)) {
                String filterVal = mArrListTime.get(0);
                mTextDate.setText(filterVal);
                mProgramAdapter.filter(filterVal, "");
                mFilterSelection = filterVal;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Adds the permission to the list only when it is not yet granted; the return value is true in
     * every case.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
        return true;
    }

    /**
     * Runtime permission requests apply only from Marshmallow on; on older versions, permissions
     * are granted at install and nothing is done here.
     */
    private void getCalendarPermission() {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            // Marshmallow+
            List<String> permissionsNeeded = new ArrayList<String>();
            final List<String> permissionsList = new ArrayList<String>();
            if (!addPermission(permissionsList, android.Manifest.permission.READ_CALENDAR)) {
                permissionsNeeded.add("Read Calendar");
            }
            if (!addPermission(permissionsList, android.Manifest.permission.WRITE_CALENDAR)) {
                permissionsNeeded.add("Write Calendar");
            }

            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getResources().getString(R.string.pr_permsn) + permissionsNeeded.get(0);
                    for (int i = 1; i < permissionsNeeded.size(); i++)
                        message = message + ", " + permissionsNeeded.get(i);
                    VenuIQUtil.showAlertMsg(ProgramActivity.this, message, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the same request code, 211, that onRequestPermissionsResult
                            // matches.
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 211);

                        }
                    });
                    return;
                }
                // Asks for only the calendar permissions that are not yet granted; when both are
                // already granted, no request is made.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 211);
                return;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 211 matches the code passed to requestPermissions in getCalendarPermission.
            case 211:
                // Both calendar permissions start out marked as granted, so one that is absent
                // from the result arrays counts as granted. The returned results then overwrite
                // these entries one by one.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check that both calendar permissions are granted
                if (perms.get(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            default:
                // Any other request code is handed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
