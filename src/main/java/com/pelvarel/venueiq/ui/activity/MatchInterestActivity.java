/*
 * Edits the profile fields designation, company, bio and interests, plus a checklist of match
 * interests, all seeded from the parcel passed in as match_interest_data. onCreate reads the
 * parcel, shows or hides the checklist depending on the master list, and fills the views.
 * updateMyProfile sends the edited values through the presenter. When the presenter returns the
 * updated profile, updateMyProfileData puts it back on the launching intent with result code 100
 * and finishes.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.util.KeyboardUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.MatchInterestAdapter;
import com.pelvarel.venueiq.models.my_profile.ConnectDetailModel;
import com.pelvarel.venueiq.models.my_profile.ConnectListData;
import com.pelvarel.venueiq.models.my_profile.MatchInterest;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.edit_profile.EditProfileContract;
import com.pelvarel.venueiq.presenters.edit_profile.EditProfilePresenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchInterestActivity extends VenuIQBaseActivity implements EditProfileContract.View {

    private String TAG = getClass().getSimpleName();
    EditText etDesignation, etCompany, etBio, etInterest;
    ArrayList<MatchInterest> mMatchInterestList = new ArrayList<>();
    /**
     * Ids of the interests already chosen, used only to mark the matching master entries as
     * selected.
     */
    ArrayList<Integer> selectedMatchInterestArrayListPopup= new ArrayList<>();
    private MatchInterestAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditProfilePresenter mEditProfilePresenter;
    private ConnectListData mConnectData;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes the presenter is always an EditProfilePresenter; the instance created
        // in onCreate reaches this field only through this callback.
        mEditProfilePresenter = (EditProfilePresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_interest);
        addToolbar(true, true, R.string.pfa_edit_prfle);

        // showing the updated edit profile section
        findViewById(R.id.layout_edit_profile).setVisibility(View.VISIBLE);

        etDesignation = (EditText) findViewById(R.id.et_designation);
        etCompany = (EditText) findViewById(R.id.et_company);
        etBio = (EditText) findViewById(R.id.et_bio);
        etInterest = (EditText) findViewById(R.id.et_interests);

        // Done as the IME action plus a plain-text raw input type makes the keyboard offer Done
        // for the bio field; the listener below then only hides the keyboard.
        etBio.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etBio.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etBio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION){
                    case EditorInfo.IME_ACTION_DONE:
                        KeyboardUtils.hideSoftInput(MatchInterestActivity.this, etBio);
                        break;
                }

                return true;
            }
        });

        etInterest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION){
                    case EditorInfo.IME_ACTION_DONE:
                        KeyboardUtils.hideSoftInput(MatchInterestActivity.this, etInterest);
                        break;
                }
                return true;
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_match_interest);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MatchInterestAdapter(mMatchInterestList);
        mRecyclerView.setAdapter(mAdapter);

        // Requires the launching intent to carry this extra; a missing extras bundle or parcel
        // throws here.
        mConnectData = getIntent().getExtras().getParcelable("match_interest_data");

        // With no master interests, both the header and the list are hidden.
        if (!mConnectData.getMaster().getMatchInterest().isEmpty())
            mRecyclerView.setVisibility(View.VISIBLE);
        else {
            findViewById(R.id.text_match_interest_header).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }

        setUIData();
        new EditProfilePresenter(this, this);
    }

    @Override
    public void updateMyProfileData(ConnectDetailModel mConnectDataResponse) {
        // The returned data is put on the same intent that started this screen and sent back with
        // result code 100.
        mConnectData = mConnectDataResponse.getResponse().getData();
        Intent returnIntent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_interest_data", mConnectData);
        returnIntent.putExtras(bundle);
        setResult(100, returnIntent);
        finish();
    }

    private void setUIData() {
        etDesignation.setText(mConnectData.getDesignation());
        etCompany.setText(mConnectData.getCompany());
        etBio.setText(mConnectData.getDescription());
        etInterest.setText(mConnectData.getInterests());

        if (!mConnectData.getMaster().getMatchInterest().isEmpty()) {
            // Both lists are cleared first so repeated calls do not add duplicates.
            mMatchInterestList.clear();
            selectedMatchInterestArrayListPopup.clear();
            mMatchInterestList.addAll(mConnectData.getMaster().getMatchInterest());
            selectedMatchInterestArrayListPopup.addAll(mConnectData.getMatchInterest());
            for (MatchInterest match : mMatchInterestList) {
                // Matching is by id: with stored ids [3, 7], the master entries with ids 3 and 7
                // are marked selected. Entries are only ever set to true here, never cleared.
                if (selectedMatchInterestArrayListPopup.indexOf(match.getId()) != -1)
                    match.setSelected(true);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public MatchInterestAdapter getAdapter() {
        return mAdapter;
    }

    public void updateMyProfile() {
        mEditProfilePresenter.editProfile(editProfileSavePayload());
    }


    private String editProfileSavePayload() {
        JSONObject objVenuIQ = new JSONObject();
        try {

            objVenuIQ.put("designation", etDesignation.getText().toString().trim());
            objVenuIQ.put("company", etCompany.getText().toString().trim());
            objVenuIQ.put("description", etBio.getText().toString().trim());
            objVenuIQ.put("interests", etInterest.getText().toString().trim());

            if (!mConnectData.getMaster().getMatchInterest().isEmpty()) {
                ArrayList<Integer> selectedMatchInterestArrayList = new ArrayList<>();

                // Reads the selection state from the adapter's list, so toggles made in the list
                // are what get sent.
                for (MatchInterest match : mAdapter.getMatchInterests()) {
                    Log.d(TAG, "editProfileSavePayload--> " + match.getId() + "--" + match.getName() + "--" + match.isSelected());
                    if (match.isSelected())
                        selectedMatchInterestArrayList.add(match.getId());
                }
                // match_interest is sent only when a master list exists. It holds the selected
                // ids, for example [3, 7], or an empty array when nothing is selected.
                JSONArray jsonArray = new JSONArray(selectedMatchInterestArrayList);
                objVenuIQ.put("match_interest", jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "editProfileSavePayload -- >" + objVenuIQ.toString());
        return objVenuIQ.toString();
    }
}
