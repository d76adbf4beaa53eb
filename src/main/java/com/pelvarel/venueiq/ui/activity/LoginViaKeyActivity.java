/*
 * Handles sign-in by access key or through a LinkedIn profile, then optional mobile-number
 * verification by OTP. Submit sends a JSON payload built from the key and stored push tokens to
 * the presenter; LinkedIn sign-in starts LinkedinLoginActivity for request 116 and, in
 * onActivityResult, turns the returned profile JSON into a second payload. The presenter reports
 * back through the contract methods: updateLoginStatus either opens the OTP dialog or goes to the
 * home screen, and the dialog's done, resend and skip actions call the presenter or leave. The
 * presenter reference is only assigned in setPresenter, so button clicks depend on that callback
 * having run.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.util.KeyboardUtils;
import com.pelvarel.util.StringUtil;
import com.pelvarel.util.ToastUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.linkedin.LinkedinLoginModel;
import com.pelvarel.venueiq.models.login.LoginModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.login_via_key.LoginViaKeyContract;
import com.pelvarel.venueiq.presenters.login_via_key.LoginViaKeyPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViaKeyActivity extends VenuIQBaseActivity implements  View.OnClickListener,LoginViaKeyContract.View{

    private String TAG =getClass().getSimpleName();
    EditText mEtLoginKey;
    TextView  mTextSubmit,mTextRegister,mTextLinkedIn;
    LoginViaKeyPresenter mLoginPresenter;
    /**
     * The current OTP dialog; getOTPDialog replaces it each time the dialog is shown.
     */
    private Dialog dialog;
    /**
     * Belongs to the current dialog and is reassigned together with it.
     */
    private EditText mEtOTP;
    LoginModel mLoginModel;
    /**
     * Filled from the LinkedIn result; only the raw JSON, names and email go into the login
     * payload.
     */
    String linkedinData,firstName,lastName,email,linkedInHeadline,linkedInIndustry,linkedInSummary,linkedExperience,linkedInImageURL,linkedInProfileUri;
    /**
     * Reread from preferences each time a payload is built.
     */
    String mPushChannelID;
    /**
     * The only assignment of mLoginPresenter.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        mLoginPresenter=(LoginViaKeyPresenter)presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        addToolbar(false,false, R.string.login_title);
        mEtLoginKey=(EditText)findViewById(R.id.et_login_key);
        mTextSubmit=(TextView)findViewById(R.id.btn_submit);
        mTextRegister=(TextView)findViewById(R.id.btn_register);
        mTextLinkedIn=(TextView)findViewById(R.id.btn_linkedin);
        mTextSubmit.setOnClickListener(this);
        mTextRegister.setOnClickListener(this);
        mTextLinkedIn.setOnClickListener(this);
        // Check linkedin flag , if enable show
        if(isLinkedInLoginEnabled())
            findViewById(R.id.linkedin_container).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.linkedin_container).setVisibility(View.GONE);
        // Check registration flag, if enable show
        checkInAppRegistration();
        // The created presenter is not stored here; mLoginPresenter gets it through setPresenter.
        new LoginViaKeyPresenter(this,this);
    }
    private void checkInAppRegistration(){
       // A stored value of 1 shows the register button; any other value, including the default 0,
       // leaves it as the layout has it.
       if( PreferenceUtils.getInt(this, "spf_config_data","in_app_registration",0)==1)
           mTextRegister.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses any earlier dialog, builds a fresh one and wires its buttons before showing it;
     * skip goes home without verifying.
     */
    @Override
    public void showOtpDialogForMobileVerification() {
        hideOtpDialod();
        getOTPDialog();
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView enter_otp_title = (TextView) dialog.findViewById(R.id.text_enter_otp);
        TextView txtDone = (TextView) dialog.findViewById(R.id.text_done);
        TextView txtResend = (TextView) dialog.findViewById(R.id.text_resend);
        TextView txtSkip = (TextView) dialog.findViewById(R.id.text_skip);
        txtSkip.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.verify_mobile));
        // The number comes from the stored login data, which must exist by the time this dialog
        // opens.
        enter_otp_title.setText(String.format(getResources().getString(R.string.otp_on_mobile), getLoginData().getMobileNumber()));

        mEtOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking strips flag bits so DONE still matches when other IME options are set;
                // true is returned for every action, so the editor never handles them itself.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (StringUtil.isEmpty(mEtOTP.getText().toString().trim())) {
                            ToastUtils.showToast(LoginViaKeyActivity.this, getString(R.string.va_otp));
                        } else {
                            KeyboardUtils.hideSoftInput(LoginViaKeyActivity.this, mEtOTP);
                            mLoginPresenter.verifyMobile(getLoginData().getEmail(),
                                    mEtOTP.getText().toString().trim());
                        }
                }
                return true;
            }
        });
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(mEtOTP.getText().toString().trim())) {
                    ToastUtils.showToast(LoginViaKeyActivity.this, getString(R.string.va_otp));
                } else {
                    KeyboardUtils.hideSoftInput(LoginViaKeyActivity.this, mEtOTP);
                    mLoginPresenter.verifyMobile(getLoginData().getEmail(),
                            mEtOTP.getText().toString().trim());
                }
            }
        });

        // Asks for a new code by email; the dialog stays open for entry.
        txtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.getOTPForMobileVerification(getLoginData().getEmail());

            }
        });
        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtpDialod();
                VenuIQUtil.moveToHomeScreen(LoginViaKeyActivity.this);

            }
        });
        // Shown last, after all listeners are attached.
        showDialog();
    }

    @Override
    public void showOtpDialogForEmailVerification() {

    }

    @Override
    public void updateMobileVerificationStatus() {
        hideOtpDialod();
        VenuIQUtil.moveToHomeScreen(this);
    }

    @Override
    public void updatePasswordResetStatus() {

    }

    /**
     * Called after a successful login; verification is asked for only when the base class reports
     * it is required.
     */
    @Override
    public void updateLoginStatus() {
        if (isMobileVerificationRequired())
            showOtpDialogForMobileVerification();
        else
            VenuIQUtil.moveToHomeScreen(this);
    }

    /**
     * Does nothing when no dialog has been built or it is already hidden.
     */
    @Override
    public void hideOtpDialod() {
        if( dialog!=null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void showDialogForResetPassword() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_submit:
                if (StringUtil.isEmpty(mEtLoginKey.getText().toString()))
                    ToastUtils.showToast(this, getResources().getString(R.string.login_hint));
                else

                    mLoginPresenter.login(loginViaKeyPayload());
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_linkedin:

                // Request code 116 is matched in onActivityResult.
                startActivityForResult(new Intent(this, LinkedinLoginActivity.class), 116);
                break;
            default:
                break;
        }
    }
    /**
     * Builds the key-login body; device_token and ua_apid are added only when stored non-empty,
     * e.g. {"conference_id":"19","key":"ABC123","device_type":"android"} with neither token
     * stored.
     */
    private String loginViaKeyPayload(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("conference_id","19");
            jsonObject.put("key",mEtLoginKey.getText().toString().trim());
            jsonObject.put("device_type","android");
            String device_token= PreferenceUtils.getString(this, "spf_ua_data", "registration_token","");
            if(!StringUtil.isEmpty(device_token))
                jsonObject.put("device_token",device_token);
            // Also stores the channel id in the field as a side effect.
            mPushChannelID= PreferenceUtils.getString(this, "spf_ua_data", "channel_id","");
            if(!StringUtil.isEmpty(mPushChannelID))
                jsonObject.put("ua_apid",mPushChannelID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"loginViaKeyPayload-->created");
        return jsonObject.toString();
    }

    /**
     * Sends the names and email at the top level and nests the whole raw LinkedIn JSON as
     * social_data.
     */
    private String loginViaLinkedinPayload(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("first_name",firstName);
            jsonObject.put("last_name",lastName);
            jsonObject.put("email",email);

            jsonObject.put("conference_id","19");
            jsonObject.put("device_type","android");
            jsonObject.put("login_type","linkedin");
            // If linkedinData is not valid JSON this throws, the catch below runs, and the body is
            // sent without social_data or either token.
            JSONObject socialJson=new JSONObject(linkedinData);
            jsonObject.put("social_data",socialJson);
            String device_token= PreferenceUtils.getString(this, "spf_ua_data", "registration_token","");
            if(!StringUtil.isEmpty(device_token))
                jsonObject.put("device_token",device_token);
            mPushChannelID= PreferenceUtils.getString(this, "spf_ua_data", "channel_id","");
            if(!StringUtil.isEmpty(mPushChannelID))
                jsonObject.put("ua_apid",mPushChannelID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"loginViaLinkedinPayload-->"+jsonObject.length()+" fields");
        return jsonObject.toString();
    }

    /**
     * Request 116 with data and RESULT_OK logs in; RESULT_CANCELED from any request is only
     * logged; every other case, including OK with null data, shows the failure alert.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult : " + requestCode + " , " + resultCode + " , " + data);
        if ((requestCode == 116) && (data != null) && (RESULT_OK == resultCode)) {
            linkedinData = data.getStringExtra("linkedInData");
            if (linkedinData != null) {
                Log.e(TAG, "" + linkedinData);
                Gson gson = new Gson();
                LinkedinLoginModel linkedData = gson.fromJson(linkedinData, LinkedinLoginModel.class);
                firstName = linkedData.getFirstName();
                lastName = linkedData.getLastName();
                email = linkedData.getEmailAddress();
                linkedInHeadline = linkedData.getHeadline();
                linkedInIndustry = linkedData.getIndustry();
                linkedInSummary = linkedData.getSummary();
                // Experience is taken from the first listed position only when the total is above
                // zero.
                if (linkedData.getPositions().getTotal() > 0)
                    linkedExperience = linkedData.getPositions().getValues().get(0).getTitle() + "\n" + linkedData.getPositions().getValues().get(0).getCompany().getName();
                linkedInImageURL = linkedData.getPictureUrl();
                linkedInProfileUri = linkedData.getPublicProfileUrl();
               // Login is attempted only when the raw JSON, first name, last name and email are
               // all non-empty; otherwise nothing happens and no message is shown.
               if (!StringUtil.isEmpty(linkedinData)&& !StringUtil.isEmpty(firstName)&&!StringUtil.isEmpty(lastName)&&!StringUtil.isEmpty(email))
                    mLoginPresenter.loginViaLinkedIn(loginViaLinkedinPayload());

            }
        } else if (resultCode == RESULT_CANCELED)
            Log.e(TAG, "resultCode => " + resultCode);
        else
            showAlert(getString(R.string.app_name), getResources().getString(R.string.request_fail));

    }
    /**
     * Builds a dialog that outside taps and the back key cannot close, so only the cross, skip or
     * a finished verification dismiss it.
     */
    private void getOTPDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Color 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {

                // Swallows the back key on release as a second guard next to setCancelable(false).
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
                    return true;
                return false;
            }
        });

        // Must be assigned before showOtpDialogForMobileVerification attaches its listeners to
        // this field.
        mEtOTP = (EditText)dialog.findViewById(R.id.et_otp);
        ImageView title_cross = (ImageView) dialog.findViewById(R.id.dialog_cross);
        title_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtpDialod();
            }
        });



    }

    /**
     * Width is 90% of the screen using integer math, e.g. 1080 - (1080 × 10) / 100 = 972 pixels;
     * the keyboard is asked to open with the dialog.
     */
    private void showDialog() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // 90% of the screen width
        lp.width = getScreenWidth() - (getScreenWidth() * 10) / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }
    /**
     * Uses the system display metrics rather than this activity's window size.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
