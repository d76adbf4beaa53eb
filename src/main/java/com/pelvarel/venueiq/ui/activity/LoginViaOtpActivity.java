/*
 * Runs an email-and-OTP login screen with an optional LinkedIn sign-in. Submit checks the email
 * and asks the presenter for an OTP. The presenter then calls back into the View methods here: the
 * email OTP dialog sends the login payload, and updateLoginStatus either opens a mobile OTP dialog
 * or goes to the home screen. The LinkedIn path starts a child activity with request code 116, and
 * onActivityResult parses its JSON into a second login payload. The dialog and mEtOTP fields are
 * rebuilt by getOTPDialog each time a dialog opens. Its widgets must be looked up only after that
 * call and before showDialog.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.pelvarel.venueiq.models.otp.OTPModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.login_via_key.LoginViaKeyContract;
import com.pelvarel.venueiq.presenters.login_via_key.LoginViaKeyPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the View for the login-via-key presenter: presenter results arrive through the
 * overridden contract methods, which drive the OTP dialogs and navigation.
 */
public class LoginViaOtpActivity extends VenuIQBaseActivity implements OnClickListener, LoginViaKeyContract.View {

    TextView mTextLinkedIn, mTextSubmit, mTextRegister, btnLinkedIn, btnSubmit, btnVerifyOtp;
    EditText mEtLoginKey;
    private EditText mEtOTP;
    /**
     * Holds the OTP dialog currently built; replaced on each show call, so hideOtpDialod only ever
     * reaches the latest one.
     */
    private Dialog dialog;
    private String TAG = getClass().getSimpleName();
    /**
     * Assigned only in setPresenter; every submit, resend, verify and LinkedIn call goes through
     * it, so it must be set before the user can act.
     */
    LoginViaKeyPresenter mLoginPresenter;
    LoginModel mLoginModel;
    OTPModel mOtpModel;
    String firstName;
    String lastName;
    String email;
    /**
     * Raw JSON string returned by the LinkedIn activity; reused as the social_data object in
     * loginViaLinkedinPayload.
     */
    String linkedinData;
    String linkedInProfileUri;
    String linkedInHeadline;
    String linkedInIndustry;
    String linkedInSummary;
    String linkedInImageURL;
    String linkedExperience;
    /**
     * Re-read from preferences on each payload build, so it reflects the latest stored channel id
     * rather than a value cached at startup.
     */
    String mPushChannelID;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast means any presenter passed here must be a LoginViaKeyPresenter, or a
        // ClassCastException is thrown.
        this.mLoginPresenter = (LoginViaKeyPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        addToolbar(false, false, R.string.login_title);
        mEtLoginKey = (EditText) findViewById(R.id.et_login_key);
        mTextSubmit = (TextView) findViewById(R.id.btn_submit);
        mTextRegister = (TextView) findViewById(R.id.btn_register);
        mTextLinkedIn = (TextView) findViewById(R.id.btn_linkedin);
        mEtLoginKey.setHint(R.string.enter_email);
        mTextSubmit.setOnClickListener(this);
        mTextRegister.setOnClickListener(this);
        mTextLinkedIn.setOnClickListener(this);
        // The LinkedIn button lives inside this container, so hiding the container also removes
        // that login route.
        if (isLinkedInLoginEnabled()) {
            findViewById(R.id.linkedin_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.linkedin_container).setVisibility(View.GONE);
        }
        checkInAppRegistration();

        // The presenter is given this activity as its view; mLoginPresenter is filled only when
        // setPresenter is called with it.
        new LoginViaKeyPresenter(this, this);

    }

    /**
     * Allow user to do registration form within app
     */
    private void checkInAppRegistration() {
        // Defaults to 0 when the config key is absent, and only the exact value 1 makes the
        // register button visible; otherwise its layout visibility is left unchanged.
        int appRegEnabled = PreferenceUtils.getInt(this, "spf_config_data", "in_app_registration",
                0);
        if (appRegEnabled == 1) {
            mTextRegister.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOtpDialogForEmailVerification() {
        // Dismisses any open OTP dialog before the field is overwritten, since a dialog still
        // showing would otherwise lose its only reference and could not be closed by
        // hideOtpDialod.
        hideOtpDialod();
        // Must run before the findViewById calls below, because it creates the dialog and binds
        // mEtOTP to its input field.
        getOTPDialog();

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView otpOnMailText, btnResend, btnDone;
        otpOnMailText = (TextView) dialog.findViewById(R.id.text_enter_otp);
        btnDone = (TextView) dialog.findViewById(R.id.text_done);
        btnResend = (TextView) dialog.findViewById(R.id.text_resend);
        dialogTitle.setText(getString(R.string.verify_otp));
        otpOnMailText.setText(getString(R.string.otp_on_mail));

        mEtOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textview, int actionId, KeyEvent event) {
                // Masking keeps only the action bits of actionId, so IME option flags combined
                // with DONE still match the case.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (StringUtil.isNullOrEmpty(mEtOTP.getText().toString().trim())) {
                            ToastUtils.showToast(LoginViaOtpActivity.this, getString(R.string.va_otp));
                        } else {
                            KeyboardUtils.hideSoftInput(LoginViaOtpActivity.this, mEtOTP);
                            showProgressDialog();
                            // The payload is rebuilt from the current OTP and email fields at
                            // press time, so edits to either field after the OTP was sent are
                            // included.
                            mLoginPresenter.login(loginViaEmailPayload());
                        }
                        break;
                }
                // Returns true for every action, so the keyboard event is always consumed even
                // when it is not DONE.
                return true;

            }
        });

        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNullOrEmpty(mEtOTP.getText().toString().trim())) {
                    ToastUtils.showToast(LoginViaOtpActivity.this, getString(R.string.va_otp));
                } else {
                    KeyboardUtils.hideSoftInput(LoginViaOtpActivity.this, mEtOTP);
                    showProgressDialog();
                    mLoginPresenter.login(loginViaEmailPayload());
                }
            }
        });

        btnResend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend rebuilds the request from the email field's current text, not from the
                // value used for the first request.
                mLoginPresenter.getOTPForEmailVerification(otpPayload());
            }
        });
        // Called last so the listeners are attached before the dialog becomes visible.
        showDialog();
    }

    @Override
    public void showOtpDialogForMobileVerification() {
        hideOtpDialod();
        getOTPDialog();

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView otpOnMailText, btnResend, btnDone;
        TextView mTvSkip;
        otpOnMailText = (TextView) dialog.findViewById(R.id.text_enter_otp);
        btnDone = (TextView) dialog.findViewById(R.id.text_done);
        btnResend = (TextView) dialog.findViewById(R.id.text_resend);
        mTvSkip = (TextView) dialog.findViewById(R.id.text_skip);
        mTvSkip.setVisibility(View.VISIBLE);
        dialogTitle.setText(getString(R.string.verify_mobile));
        // The mobile number from the stored login data is inserted into the format string, so the
        // message names the number the code was sent to.
        otpOnMailText.setText(String.format(getResources().getString(R.string.otp_on_mobile),
            getLoginData().getMobileNumber()));

        mEtOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textview, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (StringUtil.isNullOrEmpty(mEtOTP.getText().toString().trim())) {
                            ToastUtils.showToast(LoginViaOtpActivity.this, getString(R.string.va_otp));
                        } else {
                            KeyboardUtils.hideSoftInput(LoginViaOtpActivity.this, mEtOTP);
                            // Unlike the email path, no progress dialog is shown here; the
                            // presenter gets the stored login email plus the trimmed OTP.
                            mLoginPresenter.verifyMobile(getLoginData().getEmail(),
                                mEtOTP.getText().toString().trim());
                        }
                        break;
                }
                return true;

            }
        });

        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNullOrEmpty(mEtOTP.getText().toString().trim())) {
                    ToastUtils.showToast(LoginViaOtpActivity.this, getString(R.string.va_otp));
                } else {
                    KeyboardUtils.hideSoftInput(LoginViaOtpActivity.this, mEtOTP);
                    mLoginPresenter.verifyMobile(getLoginData().getEmail(),
                        mEtOTP.getText().toString().trim());
                }
            }
        });

        btnResend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend for mobile is keyed by the logged-in email, not by the number shown in
                // the dialog text.
                mLoginPresenter.getOTPForMobileVerification(getLoginData().getEmail());
            }
        });

        mTvSkip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideOtpDialod();
                VenuIQUtil.moveToHomeScreen(LoginViaOtpActivity.this);
            }
        });

        showDialog();
    }

    @Override
    public void showDialogForResetPassword() {
    }

    @Override
    public void updatePasswordResetStatus() {
    }

    @Override
    public void hideOtpDialod() {
        // Safe to call before any dialog exists or after it was closed; both cases do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void updateMobileVerificationStatus() {
        // Closes the mobile dialog before leaving, so the dialog does not remain attached to this
        // activity as it moves to home.
        hideOtpDialod();
        VenuIQUtil.moveToHomeScreen(LoginViaOtpActivity.this);

    }

    @Override
    public void updateLoginStatus() {
        // Called after a successful login: if mobile verification is required, a second dialog
        // replaces the email one; otherwise the user goes straight home.
        if (isMobileVerificationRequired()) {
            showOtpDialogForMobileVerification();
        } else {
            VenuIQUtil.moveToHomeScreen(LoginViaOtpActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        // Submit does nothing beyond the toast when validation fails; only a valid email triggers
        // an OTP request.
        switch (view.getId()) {
            case R.id.btn_submit:
                if (validateEmail()) {
                    mLoginPresenter.getOTPForEmailVerification(otpPayload());
                }
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.btn_linkedin:
                // The request code 116 must match the check in onActivityResult, or the LinkedIn
                // result falls into the error branch.
                startActivityForResult(new Intent(this, LinkedinLoginActivity.class),
                    116);
                break;

            default:
                break;
        }
    }

    private boolean validateEmail() {
        boolean valid = false;
        // Empty and malformed input show the same toast; the trimmed text is checked both times,
        // so surrounding spaces are accepted.
        if (StringUtil.isNullOrEmpty(mEtLoginKey.getText().toString().trim())) {
            ToastUtils.showToast(LoginViaOtpActivity.this, getResources().getString(R.string.va_email));
        } else if (!StringUtil.isValidEmail(mEtLoginKey.getText().toString().trim(), false)) {
            ToastUtils.showToast(LoginViaOtpActivity.this, getResources().getString(R.string.va_email));
        } else {
            valid = true;
        }
        return valid;
    }

    private String otpPayload() {

        JSONObject loginPayload = new JSONObject();
        try {
            loginPayload.put("email", mEtLoginKey.getText().toString().trim());
            // These fixed string values are sent as-is on every OTP request, both on submit and on
            // resend.
            loginPayload.put("conference_id", "19");
            loginPayload.put("type", "2");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The string is returned even if a put failed, carrying whatever fields were added before
        // the exception.
        return loginPayload.toString();
    }

    private String loginViaEmailPayload() {

        JSONObject loginPayload = new JSONObject();
        try {
            loginPayload.put("otp", mEtOTP.getText().toString().trim());
            loginPayload.put("email", mEtLoginKey.getText().toString().trim());
            loginPayload.put("conference_id", "19");
            loginPayload.put("device_type", "android");
            loginPayload.put("login_type", "email");
            // Device token and channel id are added only when stored and non-empty, so the payload
            // has 5, 6 or 7 fields depending on push registration.
            String deviceToken = PreferenceUtils.getString(this, "spf_ua_data",
                "registration_token", "");
            if (!StringUtil.isNullOrEmpty(deviceToken)) {
                loginPayload.put("device_token", deviceToken);
            }
            mPushChannelID = PreferenceUtils.getString(this, "spf_ua_data", "channel_id", "");
            if (!StringUtil.isNullOrEmpty(mPushChannelID)) {
                loginPayload.put("ua_apid", mPushChannelID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload holds the OTP, so only its size is logged
        Log.d(TAG, "loginViaEmailPayload--> " + loginPayload.length() + " fields");
        return loginPayload.toString();
    }

    private String loginViaLinkedinPayload() {
        JSONObject loginPayload = new JSONObject();
        try {
            loginPayload.put("first_name", firstName);
            loginPayload.put("last_name", lastName);
            loginPayload.put("email", email);
            loginPayload.put("conference_id", "19");
            loginPayload.put("device_type", "android");
            loginPayload.put("login_type", "linkedin");
            // If linkedinData is not valid JSON, this throws and is caught below, leaving a
            // payload of only the first six fields with no social_data, device_token or ua_apid.
            loginPayload.put("social_data", new JSONObject(linkedinData));
            String deviceToken = PreferenceUtils.getString(this, "spf_ua_data",
                "registration_token", "");
            if (!StringUtil.isNullOrEmpty(deviceToken)) {
                loginPayload.put("device_token", deviceToken);
            }
            mPushChannelID = PreferenceUtils.getString(this, "spf_ua_data", "channel_id", "");
            if (!StringUtil.isNullOrEmpty(mPushChannelID)) {
                loginPayload.put("ua_apid", mPushChannelID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "loginViaLinkedinPayload--> " + loginPayload.length() + " fields");
        return loginPayload.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs all three values, including a null intent when the child activity returns no data.
        Log.e(TAG, "onActivityResult : " + requestCode + " , " + resultCode + " , " + data);
        // All three conditions must hold; a non-canceled result for any other request code, or OK
        // with null data, falls through to the failure alert.
        if (requestCode == 116 && data != null && resultCode == RESULT_OK) {
            linkedinData = data.getStringExtra("linkedInData");

            if (linkedinData != null) {
                Log.e(TAG, "" + linkedinData);

                Gson gson = new Gson();
                // Gson maps the same JSON string that is later embedded as social_data, so the
                // profile fields and the sent object come from one source.
                LinkedinLoginModel linkedinProfile = gson.fromJson(linkedinData,
                    LinkedinLoginModel.class);
                firstName = linkedinProfile.getFirstName();
                lastName = linkedinProfile.getLastName();
                email = linkedinProfile.getEmailAddress();
                linkedInHeadline = linkedinProfile.getHeadline();
                linkedInIndustry = linkedinProfile.getIndustry();
                linkedInSummary = linkedinProfile.getSummary();
                // Only the first position is used, joining its title and company name with a
                // newline, for example a title and a company on two lines.
                if (linkedinProfile.getPositions().getTotal() > 0) {
                    linkedExperience = linkedinProfile.getPositions().getValues().get(0).getTitle()
                            + "\n"
                            + linkedinProfile.getPositions().getValues().get(0).getCompany().getName();
                }
                linkedInImageURL = linkedinProfile.getPictureUrl();

                linkedInProfileUri = linkedinProfile.getPublicProfileUrl();

                // The LinkedIn login request is sent only when the raw data, first name, last name
                // and email are all non-empty; otherwise nothing happens and no message is shown.
                if (!StringUtil.isNullOrEmpty(linkedinData) && !StringUtil.isNullOrEmpty(firstName)
                        && !StringUtil.isNullOrEmpty(lastName) && !StringUtil.isNullOrEmpty(email)) {
                    mLoginPresenter.loginViaLinkedIn(loginViaLinkedinPayload());
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancellation only logs, so backing out of LinkedIn returns silently to this screen.
            Log.e(TAG, "resultCode => " + resultCode);
        } else {

            // Covers every other outcome, such as a failed result or missing data, with a generic
            // failure alert.
            showAlert(getString(R.string.app_name), getResources().getString(R.string.request_fail));
        }
    }

    /**
     * To show hud for otp
     */
    private void getOTPDialog() {
        // A new Dialog is created on each call, so listeners from an earlier dialog never carry
        // over.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.setCanceledOnTouchOutside(false);
        // Together with the key listener below, this keeps the dialog open on outside touches and
        // back presses; the cross icon is the way to close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface nDialog, int keyCode, KeyEvent nEvent) {

                boolean nResult = false;
                // Consumes the back key only on a release that was not canceled; the press itself
                // returns false and, with setCancelable(false), does not dismiss the dialog.
                switch (keyCode) {
                    // KEYCODE_HOME is reserved and CANNOT be intercepted
                    case KeyEvent.KEYCODE_BACK:
                        if (nEvent.getAction() == KeyEvent.ACTION_UP
                                && !nEvent.isCanceled()) {
                            nResult = true;
                        }
                        break;
                }
                return nResult;
            }
        });

        // mEtOTP now points into this new dialog, which is why the show methods read the OTP only
        // after getOTPDialog runs.
        mEtOTP = (EditText) dialog.findViewById(R.id.et_otp);
        ImageView ivCross = (ImageView) dialog.findViewById(R.id.dialog_cross);
        // Dismisses without any presenter call, so closing the dialog leaves the user on the login
        // screen.
        ivCross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtpDialod();
            }
        });
    }

    /**
     * To show and calculate hud for otp
     */
    private void showDialog() {
        Window nWindow = dialog.getWindow();
        WindowManager.LayoutParams lpp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings and changes only
        // size, height and gravity.
        lpp.copyFrom(dialog.getWindow().getAttributes());
        int nDiagWidth;
        nDiagWidth = getScreenWidth();
        // Takes 90 percent of screen width with integer math; for a 1080 px screen, 1080 * 10 /
        // 100 = 108, giving 972 px.
        lpp.width = nDiagWidth - (nDiagWidth * 10) / 100;
        lpp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lpp.gravity = Gravity.CENTER;
        nWindow.setAttributes(lpp);
        // Asks for the soft keyboard to be shown when the dialog opens, so the OTP can be typed at
        // once.
        nWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    public int getScreenWidth() {
        // Uses system display metrics, which give the full device width rather than this
        // activity's own window size.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

}
