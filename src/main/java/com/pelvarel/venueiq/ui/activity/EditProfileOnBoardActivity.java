/*
 * Shows an editable profile form during onboarding, fills it from the server and submits the edits
 * back as JSON. On create, the activity builds a presenter and asks it for profile data. The
 * presenter answers through updateMyProfileData, which stores mConnectData and fills the fields
 * and the match-interest list through setUIData. The user can pick a cropped photo or import
 * details from LinkedinLoginActivity; both results arrive in onActivityResult and may set
 * mImgName. On submit, editProfileSavePayload reads the fields, the adapter's selections and the
 * shown picture, and the presenter sends them. When profileSaved is called, the activity stores
 * the name and an onboarding flag, then goes home.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.KeyboardUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.adapters.MatchInterestAdapter;
import com.pelvarel.venueiq.models.linkedin.LinkedinLoginModel;
import com.pelvarel.venueiq.models.linkedin.LinkedinValue;
import com.pelvarel.venueiq.models.my_profile.ConnectDetailModel;
import com.pelvarel.venueiq.models.my_profile.ConnectListData;
import com.pelvarel.venueiq.models.my_profile.MatchInterest;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.editprofile_onboard.EditProfileOnBoardContract;
import com.pelvarel.venueiq.presenters.editprofile_onboard.EditProfileOnBoardPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileOnBoardActivity extends VenuIQBaseActivity implements View.OnClickListener, EditProfileOnBoardContract.View {
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etDesignation;
    private EditText etCompany;
    private EditText etBio;
    private EditText etInterest;
    private TextView mTextLinkedIn;
    private TextView mTextSubmit;
    private TextView mMatchInterestHeader;
    private ImageView mImageProfile;
    /**
     * Acts as a flag as well as a name: when non-empty, the payload includes the picture in
     * mImageProfile. It is set by a successful crop or a LinkedIn import.
     */
    private String mImgName;
    /**
     * Stays null until updateMyProfileData runs, so editProfileSavePayload checks it before
     * reading the interest master list.
     */
    private ConnectListData mConnectData;
    private RecyclerView mRecyclerView;
    private MatchInterestAdapter mAdapter;
    private String TAG = getClass().getSimpleName();
    private EditProfileOnBoardPresenter mEditProfileOnBoardPresenter;
    /**
     * The adapter is built around this same list instance, so setUIData refills it in place and
     * then calls notifyDataSetChanged instead of creating a new adapter.
     */
    ArrayList<MatchInterest> mMatchInterestList = new ArrayList<>();

    /**
     * Holds the interest ids the server reports as already chosen; setUIData uses it to pre-mark
     * entries in mMatchInterestList.
     */
    ArrayList<Integer> selectedMatchInterestArrayListPopup = new ArrayList<>();
    private int mDelegateId = 0;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // This is the only place the presenter field is assigned, so onCreate depends on this
        // being called during the presenter's construction before getMyProfileData is used.
        mEditProfileOnBoardPresenter = (EditProfileOnBoardPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_onboard);
        mImageProfile = (ImageView) findViewById(R.id.image_profile);
        findViewById(R.id.layout_edit_profile).setVisibility(View.VISIBLE);
        mTextLinkedIn = (TextView) findViewById(R.id.text_update_linkedin_profile);
        mTextSubmit = (TextView) findViewById(R.id.text_submit);
        mMatchInterestHeader = (TextView) findViewById(R.id.text_match_interest_header);
        etFirstName = (EditText) findViewById(R.id.et_first_name);
        etLastName = (EditText) findViewById(R.id.et_last_name);
        etDesignation = (EditText) findViewById(R.id.et_designation);
        etCompany = (EditText) findViewById(R.id.et_company);
        etBio = (EditText) findViewById(R.id.et_bio);
        etInterest = (EditText) findViewById(R.id.et_interests);
        etBio.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A raw input type without the multi-line flag lets the keyboard offer the Done action set
        // above for the bio field, instead of a newline key.
        etBio.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etBio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The mask strips option flags from actionId so the bare action can be compared.
                // Returning true below consumes every editor action, not just Done.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        KeyboardUtils.hideSoftInput(EditProfileOnBoardActivity.this, etBio);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        etInterest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        KeyboardUtils.hideSoftInput(EditProfileOnBoardActivity.this, etInterest);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_match_interest);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MatchInterestAdapter(mMatchInterestList);
        mRecyclerView.setAdapter(mAdapter);
        mImageProfile.setOnClickListener(this);
        mTextLinkedIn.setOnClickListener(this);
        mTextSubmit.setOnClickListener(this);
        // The instance is not stored here; it reaches mEditProfileOnBoardPresenter through
        // setPresenter, which the next line needs.
        new EditProfileOnBoardPresenter(this, this);
        mEditProfileOnBoardPresenter.getMyProfileData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_submit:
                // The payload is built from whatever the fields show at click time, including
                // edits made after the server data or a LinkedIn import filled them.
                String bodyPayload = editProfileSavePayload();
                mEditProfileOnBoardPresenter.editProfile(bodyPayload);
                break;
            case R.id.image_profile:
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .a(300, 300)
                        .b(false)
                        .a(false)
                        .a(EditProfileOnBoardActivity.this);
                break;
            case R.id.text_update_linkedin_profile:
                Intent intent = new Intent(this, LinkedinLoginActivity.class);
                // The same request code 116 selects the LinkedIn branch in onActivityResult.
                startActivityForResult(intent, 116);
                break;
        }
    }

    @Override
    public void updateMyProfileData(ConnectDetailModel model) {
        mConnectData = model.getResponse().getData();
        setUIData();
    }

    @Override
    public void profileSaved() {
        // Stores first and last name joined by one space after trimming each. With both fields
        // empty, the stored value is a single space.
        PreferenceUtils.save(this, "spf_user_data", "user_name", etFirstName.getText().toString().trim() + " " + etLastName.getText().toString().trim());
        PreferenceUtils.save(this, "spf_config_data", "profile_onboard_shown", true);
        VenuIQUtil.moveToHomeScreen(this);
    }


    private void setUIData() {

        // mDelegateId is overwritten each time profile data arrives.
        mDelegateId = mConnectData.getDelegateId();
        etFirstName.setText(mConnectData.getFirstName());
        etLastName.setText(mConnectData.getLastName());
        etDesignation.setText(mConnectData.getDesignation());
        etCompany.setText(mConnectData.getCompany());
        etBio.setText(mConnectData.getDescription());
        etInterest.setText(mConnectData.getInterests());

        // Picture priority is the profile image, then the LinkedIn image, then the default
        // drawable. The default also shows while a remote image loads or if loading fails.
        if (!StringUtil.isEmpty(mConnectData.getImage())) {
            Picasso.with(this)
                    .load(mConnectData.getImage())
                    .error(R.drawable.user_profile)
                    .placeholder(R.drawable.user_profile)
                    .into(mImageProfile);
        } else if (!StringUtil.isEmpty(mConnectData.getLinkedinProfileImage())) {
            Picasso.with(this)
                    .load(mConnectData.getLinkedinProfileImage())
                    .error(R.drawable.user_profile)
                    .placeholder(R.drawable.user_profile)
                    .into(mImageProfile);
        } else {
            Picasso.with(this)
                    .load(R.drawable.user_profile)
                    .into(mImageProfile);
        }
        // getMaster().getMatchInterest() is the full list of choices, while
        // mConnectData.getMatchInterest() holds only the chosen ids.
        if (!mConnectData.getMaster().getMatchInterest().isEmpty()) {
            mMatchInterestList.clear();
            selectedMatchInterestArrayListPopup.clear();
            mMatchInterestList.addAll(mConnectData.getMaster().getMatchInterest());
            selectedMatchInterestArrayListPopup.addAll(mConnectData.getMatchInterest());

            // Marks each choice whose id is in the chosen list. For example, choices with ids 1, 2
            // and 3 and chosen ids [2] leave only the entry with id 2 selected. Entries not found
            // are left as they are, not set to false.
            for (MatchInterest data : mMatchInterestList) {
                if (selectedMatchInterestArrayListPopup.indexOf(data.getId()) != -1) {
                    data.setSelected(true);
                }
            }
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
            mMatchInterestHeader.setVisibility(View.VISIBLE);

        } else {
            // With no choices to offer, both the header and the list are hidden, and
            // editProfileSavePayload then omits match_interest.
            mMatchInterestHeader.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult --> " + requestCode + "--" + resultCode);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before checking resultCode so that both the success branch and
            // the error branch can use it. A cancelled crop matches neither branch and changes
            // nothing.
            final CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.b();
                mImageProfile.setImageURI(resultUri);
                // Only the last path segment is kept as the image name; for example, a crop saved
                // at /cache/crop_1.jpg gives "crop_1.jpg".
                mImgName = new File(resultUri.getPath()).getName();
                Log.d(TAG, "CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE RESULT_OK -->" + resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
                Log.d(TAG, "CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE RESULT_ERROR -->" + error);
            }
        } else if (requestCode == 116) {
            // A null Intent or a non-OK result leaves the form untouched.
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    String linkedinData = data.getStringExtra("linkedInData");
                    if (linkedinData != null) {
                        Log.e(TAG, "" + linkedinData);
                        Gson gson = new Gson();
                        // The extra holds JSON text, which Gson maps onto LinkedinLoginModel. Its
                        // values then overwrite the first and last name and, below, the bio,
                        // replacing anything the user typed.
                        LinkedinLoginModel linkedinLoginModel = gson.fromJson(linkedinData, LinkedinLoginModel.class);
                        etFirstName.setText(linkedinLoginModel.getFirstName());
                        etLastName.setText(linkedinLoginModel.getLastName());

                        if (!linkedinLoginModel.getPositions().getValues().isEmpty()) {
                            // The break means only the first listed position fills the designation
                            // and company fields.
                            for (LinkedinValue value : linkedinLoginModel.getPositions().getValues()) {
                                etDesignation.setText(value.getTitle());
                                etCompany.setText(value.getCompany().getName());
                                break;
                            }


                        }

                        etBio.setText(linkedinLoginModel.getSummary());

                        if (!StringUtil.isEmpty(linkedinLoginModel.getPictureUrl())) {
                            // Giving mImgName a value makes the next submit encode whatever
                            // mImageProfile is showing when submit is pressed.
                            mImgName = "dummy.jpg";
                            Picasso.with(this)
                                    .load(linkedinLoginModel.getPictureUrl())
                                    .error(R.drawable.user_profile)
                                    .placeholder(R.drawable.user_profile)
                                    .into(mImageProfile);
                        }
                    }
                }
            }
        }
    }

    private String editProfileSavePayload() {
        JSONObject payload = new JSONObject();
        try {

            payload.put("first_name", etFirstName.getText().toString().trim());
            payload.put("last_name", etLastName.getText().toString().trim());
            payload.put("designation", etDesignation.getText().toString().trim());
            payload.put("company", etCompany.getText().toString().trim());
            payload.put("description", etBio.getText().toString().trim());
            // Each text value is trimmed, so a field holding only spaces is sent as an empty
            // string.
            payload.put("interests", etInterest.getText().toString().trim());

            // This follows the condition in setUIData, so match_interest is sent only when the
            // selection list was shown. The selected ids are read back from the adapter because
            // the user may have toggled them.
            if (mConnectData != null && !mConnectData.getMaster().getMatchInterest().isEmpty()) {
                ArrayList<Integer> selectedList = new ArrayList<>();
                for (MatchInterest interest : mAdapter.getMatchInterests()) {
                    Log.d(TAG, "editProfileSavePayload--> " + interest.getId() + "--" + interest.getName() + "--" + interest.isSelected());
                    if (interest.isSelected()) {
                        selectedList.add(interest.getId());
                    }
                }
                // The ids are sent as a JSON array of integers, for example [2, 5]. An empty array
                // is sent when the list was shown but nothing is selected.
                payload.put("match_interest", new JSONArray(selectedList));

            }

            if (StringUtil.isEmpty(mImgName)) {
                //do nothing
            } else {
                // creating base64 string
                payload.put("profile_image", encodeImage(((BitmapDrawable) mImageProfile.getDrawable()).getBitmap()));
                payload.put("profile_image_name", mImgName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "editProfileSavePayload -- >" + payload.toString());

        return payload.toString();
    }

    public void largeLog(String tag, String content) {
        if (content.length() > 4000) {
            Log.d(tag, content.substring(0, 4000));
            largeLog(tag, content.substring(4000));
        } else {
            Log.d(tag, content);
        }
    }

    private String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG at full quality. Base64.DEFAULT output includes line breaks,
        // which JSONObject escapes when the string is placed in the payload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
        return Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT);
    }

}
