/*
 * Shows the user's own profile and lets the user change the photo and details. onCreate binds the
 * views, switches to the editable own-profile layout unless from_connect is true, and asks
 * MyProfilePresenter for the profile. The presenter answers through updateMyProfileData, which
 * keeps the model and redraws the screen with setUIData. Tapping the photo starts a crop whose
 * result is shown and then uploaded through the presenter, while each edit icon opens
 * MatchInterestActivity with the profile data under request 117. The edited data that comes back
 * replaces the model's data before a redraw, or waits in mPendingEditData until the profile has
 * loaded.
 */
package com.pelvarel.venueiq.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.my_profile.ConnectDetailModel;
import com.pelvarel.venueiq.models.my_profile.ConnectListData;
import com.pelvarel.venueiq.models.my_profile.MatchInterest;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.my_profile.MyProfileContract;
import com.pelvarel.venueiq.presenters.my_profile.MyProfilePresenter;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class MyProfileActivity extends VenuIQBaseActivity implements View.OnClickListener, MyProfileContract.View {


    private String TAG = this.getClass().getSimpleName();
    /**
     * Assigned only in setPresenter, so it stays null until setPresenter is called; onCreate calls
     * getMyProfileData on it right after constructing the presenter.
     */
    private MyProfilePresenter mMyProfilePresenter;

    private ImageView mImageProfile;
    private ImageView mImgEditProfileImg;
    private ImageView mImgEditDesignation;
    private ImageView mImgEditBio;
    private ImageView mImgEditInterests;
    private ImageView mImgEditMatchInterest;
    private TextView  mTextName;
    private TextView  mTextDesignation;
    private TextView  mTextBio;
    private TextView  mTextUserCompany;
    private TextView  mTextInterest;
    private TextView  mTextMatchInterest;
    private TextView  mImageEvent;
    private View      mLayoutAttendeeProfileBtns;
    private View      mLayoutInterest;
    private View      mLayoutMatchInterest;
    private View      mLayoutLocationMap;
    private TextView  mEditProfile;

    /**
     * Null until the presenter delivers the profile; the edit actions and the participation id
     * depend on it.
     */
    private ConnectDetailModel mDelegateDetailModel;
    /**
     * Holds edited data that came back from MatchInterestActivity before the profile loaded;
     * updateMyProfileData applies it and clears it.
     */
    private ConnectListData mPendingEditData;
    /**
     * Stays 0 until setUIData has run, so opening participation earlier sends 0.
     */
    private int mDelegateId = 0;

    @Override
    public void setPresenter(BasePresenter presenter) {
        mMyProfilePresenter = (MyProfilePresenter) presenter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        addToolbar(true, true, R.string.pfa_title);
        mLayoutAttendeeProfileBtns = findViewById(R.id.layout_attendee_profile_btns);
        mLayoutInterest = findViewById(R.id.relative_interestedin);
        mLayoutMatchInterest = findViewById(R.id.relative_match_interest);
        mLayoutLocationMap = findViewById(R.id.layout_map_container);
        mTextName = (TextView) findViewById(R.id.text_user_name);
        mTextDesignation = (TextView) findViewById(R.id.text_user_desig);
        mTextUserCompany = (TextView) findViewById(R.id.text_user_company);
        mTextBio = (TextView) findViewById(R.id.text_bio1);
        mTextInterest = (TextView) findViewById(R.id.text_interest1);
        mTextMatchInterest = (TextView) findViewById(R.id.text_match_interest1);
        mImageProfile = (ImageView) findViewById(R.id.image_profile);
        mImgEditProfileImg = (ImageView) findViewById(R.id.edit_profile_image);
        mImgEditDesignation = (ImageView) findViewById(R.id.edit_designation_company);
        mImgEditBio = (ImageView) findViewById(R.id.edit_bio);
        mImgEditInterests = (ImageView) findViewById(R.id.edit_interested_in);
        mImgEditMatchInterest = (ImageView) findViewById(R.id.edit_match_interest);


        if (getIntent().getExtras() != null) {

            // Only a from_connect of true keeps the layout's default state; no extras, or extras
            // without that key, both show the own-profile layout.
            boolean fromConnect = getIntent().getBooleanExtra("from_connect", false);
            if (!fromConnect) {
                showMyProfileLayout();
            }
        } else {
            showMyProfileLayout();
        }


        // The crop flow starts from a tap on the profile image itself.
        mImageProfile.setOnClickListener(this);
        mImgEditDesignation.setOnClickListener(this);
        mImgEditBio.setOnClickListener(this);
        mImgEditInterests.setOnClickListener(this);
        mImgEditMatchInterest.setOnClickListener(this);

        // The new presenter is not stored here; mMyProfilePresenter is set only through
        // setPresenter, and the next line depends on it.
        new MyProfilePresenter(this, this);
        mMyProfilePresenter.getMyProfileData();
    }

    private void showMyProfileLayout() {
        // Own-profile mode hides the map and the attendee buttons and shows every edit icon.
        mLayoutLocationMap.setVisibility(View.GONE);
        mLayoutAttendeeProfileBtns.setVisibility(View.GONE);
        mLayoutInterest.setVisibility(View.VISIBLE);
        mImgEditProfileImg.setVisibility(View.VISIBLE);
        mImgEditDesignation.setVisibility(View.VISIBLE);
        mImgEditBio.setVisibility(View.VISIBLE);
        mImgEditInterests.setVisibility(View.VISIBLE);
        mImgEditMatchInterest.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.image_profile:
                // Starts the image crop flow; its result comes back to onActivityResult under
                // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).a(300, 300).b(false).a(false).a(this);
                break;

            case R.id.edit_designation_company:
                // All four edit icons lead to the same screen, which receives the whole profile
                // data at once.
                showEditProfileDialog();
                break;

            // The layout routes this view's click here (android:onClick="onClick").
            case R.id.text_my_participation:
                Intent intent = new Intent( this, AttendeeParticipationActivity.class );
                Log.e(TAG, "mDelegateId Attendee->"+mDelegateId);
                intent.putExtra("delegate_id", mDelegateId);
                startActivity( intent );
                break;

                case R.id.edit_bio:
                showEditProfileDialog();
                break;

                case R.id.edit_interested_in:
                showEditProfileDialog();
                break;

                case R.id.edit_match_interest:
                showEditProfileDialog();
                break;
        }
    }

    private void showEditProfileDialog() {
        // Does nothing until the profile has loaded, because MatchInterestActivity is given the
        // full data object; 117 is the request code that onActivityResult matches.
        if(mDelegateDetailModel != null && mDelegateDetailModel.getResponse() != null && mDelegateDetailModel.getResponse().getData() != null){
            Intent intent = new Intent( this, MatchInterestActivity.class );
            intent.putExtra( "match_interest_data", mDelegateDetailModel.getResponse().getData() );
            startActivityForResult( intent, 117 );
        }
    }

    @Override
    public void updateMyProfileData(ConnectDetailModel delegateModel) {
        mDelegateDetailModel = delegateModel;
        // An edit that came back before this load overrides the newly fetched data and is then
        // cleared, so a later load uses the server data again.
        if (mPendingEditData != null) {
            mDelegateDetailModel.getResponse().setData( mPendingEditData );
            mPendingEditData = null;
        }
        setUIData();
    }

    private void setUIData() {
        // Requires the response, its data and the data's master interest list to be non-null;
        // updateMyProfileData and onActivityResult are its only callers.
        mDelegateId = mDelegateDetailModel.getResponse().getData().getDelegateId();
        // The stored display name is the first name, one space, then the last name.
        PreferenceUtils.put( MyProfileActivity.this, "spf_user_data", "user_name", mDelegateDetailModel.getResponse().getData().getFirstName()+" "+mDelegateDetailModel.getResponse().getData().getLastName() );
        mTextName.setText(mDelegateDetailModel.getResponse().getData().getFirstName()+" "+ mDelegateDetailModel.getResponse().getData().getLastName());
        mTextDesignation.setText(mDelegateDetailModel.getResponse().getData().getDesignation());
        mTextUserCompany.setText(mDelegateDetailModel.getResponse().getData().getCompany());
        mTextBio.setText(mDelegateDetailModel.getResponse().getData().getDescription());
        mTextInterest.setText(mDelegateDetailModel.getResponse().getData().getInterests());

        // The uploaded image is used if it is non-empty, then the LinkedIn image, then the bundled
        // placeholder; both remote loads fall back to the placeholder on error.
        if (!StringUtil.isEmpty(mDelegateDetailModel.getResponse().getData().getImage())) {
            Picasso.with( this ).load( mDelegateDetailModel.getResponse().getData().getImage() )
                    .error( R.drawable.user_profile ).placeholder( R.drawable.user_profile ).into( mImageProfile );
        } else if (!StringUtil.isEmpty(mDelegateDetailModel.getResponse().getData().getLinkedinProfileImage())) {
            Picasso.with( this ).load( mDelegateDetailModel.getResponse().getData().getLinkedinProfileImage() )
                    .error( R.drawable.user_profile ).placeholder( R.drawable.user_profile ).into( mImageProfile );
        } else {
            Picasso.with( this ).load( R.drawable.user_profile ).into(mImageProfile);
        }

        // The section is hidden when the master interest list is empty, even if the user has
        // selected ids; otherwise its text is built again.
        if (mDelegateDetailModel.getResponse().getData().getMaster().getMatchInterest().isEmpty()) {
            mLayoutMatchInterest.setVisibility( View.GONE );
        } else {
            mLayoutMatchInterest.setVisibility( View.VISIBLE );
            setMatchInterestOnText();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult --> "+requestCode+"--"+resultCode);
        // A crop result is handled whatever data holds, while an edit result (117) is ignored when
        // data is null.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.b();
                // The cropped image is shown locally at once, before the upload starts.
                mImageProfile.setImageURI(resultUri);
                mMyProfilePresenter.uploadMyProfileImage(resultUri);
                Log.d(TAG, "CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE RESULT_OK -->" + resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only logged; the displayed image stays unchanged.
                Exception error = result.getError();
                error.printStackTrace();
                Log.d(TAG, "CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE RESULT_ERROR -->" + error);
            }
        } else if (requestCode == 117 && data != null) {

            ConnectListData connectListData = data.getParcelableExtra( "match_interest_data" );
            // The edited data replaces the response data in place, and the whole screen is redrawn
            // from it. If the profile has not loaded yet, the data is applied once it arrives.
            if (mDelegateDetailModel == null) {
                mPendingEditData = connectListData;
                return;
            }
            mDelegateDetailModel.getResponse().setData( connectListData );
            setUIData();
        }
    }

    private void setMatchInterestOnText() {
        ArrayList<String> matchInterestList = new ArrayList<>();
        // This loop only logs the selected ids.
        for (Integer id : mDelegateDetailModel.getResponse().getData().getMatchInterest()) {
            Log.d( TAG, "selected ids -- >" + id );
        }

        // Collect the names of the master interests the user has selected
        for (MatchInterest matchInterest : mDelegateDetailModel.getResponse().getData().getMaster().getMatchInterest()) {
            // Order follows the master list, not the selection, and ids are matched with equals.
            // Example: a master list of 1 AI, 2 IoT and 3 Cloud with selected ids [3, 1] gives
            // "AI, Cloud"; selected ids missing from the master list are dropped.
            if (mDelegateDetailModel.getResponse().getData().getMatchInterest().indexOf( matchInterest.getId() ) != -1) {
                Log.d( TAG, "setMatchInterestOnBtnAndText--->" + matchInterest.getName() + "==" + matchInterest.getId() );
                matchInterestList.add( matchInterest.getName() );
            }
        }
        // When nothing matches, the text is left empty rather than showing a placeholder.
        if (matchInterestList.isEmpty()) {
            mTextMatchInterest.setText( "" );
        } else {
            String joinedString = TextUtils.join( ", ", matchInterestList );
            mTextMatchInterest.setText( joinedString );
        }
    }
}
