/*
 * Drives sign-in by email and password, by a LinkedIn result, and the forgot-password and
 * mobile-verification OTP dialogs. Button clicks are validated here and then passed to the
 * presenter as JSON strings, and the presenter answers through the view callbacks
 * (updateLoginStatus, showDialogForResetPassword, updateMobileVerificationStatus,
 * updatePasswordResetStatus). All OTP dialogs share one Dialog field and one OTP field. Every
 * dialog method first dismisses the current dialog, then builds a new one with getOTPDialog, then
 * wires listeners, then calls showDialog. LinkedIn sign-in starts another activity and resumes in
 * onActivityResult, which parses the returned JSON and posts a second payload.
 */
package com.pelvarel.venueiq.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.login_via_key.LoginViaKeyContract;
import com.pelvarel.venueiq.presenters.login_via_key.LoginViaKeyPresenter;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the click listener for the form buttons and the view side of the login contract, so
 * the presenter calls back into the public methods below.
 */
public class LoginViaPasswordActivity extends VenuIQBaseActivity implements View.OnClickListener,   LoginViaKeyContract.View {

    private String TAG = getClass().getSimpleName();
    EditText mEtEmail, mEtPassword;
    TextView mTextSubmit, mTextRegister, mTextLinkedIn, mTextForgotPass;
    /**
     * Assigned only in setPresenter; the presenter built at the end of onCreate is not stored
     * here, so every presenter call depends on that registration having happened.
     */
    LoginViaKeyPresenter mLoginPresenter;
    private Dialog dialog;
    private EditText mEtOTP;
    /**
     * Overwritten each time a payload is built, from the stored channel id.
     */
    String mPushChannelID;
    /**
     * Raw JSON string returned by the LinkedIn activity; kept so loginViaLinkedinPayload can nest
     * it unchanged as social_data.
     */
    String linkedinData;
    String firstName;
    String lastName;
    String email;
    String linkedInHeadline;
    String linkedInImageURL;
    String linkedInProfileUri;
    String linkedInIndustry;
    String linkedInSummary;
    String linkedExperience;

    /**
     * The cast assumes the presenter passed in is always a LoginViaKeyPresenter; any other
     * BasePresenter throws ClassCastException.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        mLoginPresenter = (LoginViaKeyPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_via_password);
        addToolbar(false, false, R.string.login_title);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mEtPassword = (EditText) findViewById(R.id.et_password);

        mTextSubmit = (TextView) findViewById(R.id.btn_submit);
        mTextRegister = (TextView) findViewById(R.id.btn_register);
        mTextLinkedIn = (TextView) findViewById(R.id.btn_linkedin);
        mTextForgotPass = (TextView) findViewById(R.id.btn_forgot_pass);

        mTextSubmit.setOnClickListener(this);
        mTextRegister.setOnClickListener(this);
        mTextLinkedIn.setOnClickListener(this);
        mTextForgotPass.setOnClickListener(this);

        // The LinkedIn block is hidden with GONE, not INVISIBLE, so it takes no space when that
        // login is disabled.
        if (isLinkedInLoginEnabled())
            findViewById(R.id.linkedin_container).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.linkedin_container).setVisibility(View.GONE);

        // check for in app registration
        checkInAppRegistration();

        // Created last so all views and listeners exist before the presenter can call back into
        // this activity.
        new LoginViaKeyPresenter(this, this);
    }

    private void checkInAppRegistration() {
        // The register button is shown only when the stored flag is exactly 1. A missing value
        // reads as 0, and in that case the visibility set in the layout is left unchanged.
        int inAppRegistration = PreferenceUtils.getInt(this,
                "spf_config_data", "in_app_registration", 0);
        if (inAppRegistration == 1)
            mTextRegister.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in order and stop at the first failure: the trimmed email must be
                // valid, then the raw password must have at least 6 characters. Only then is the
                // login payload built and sent.
                if (!StringUtil.isValidEmail(mEtEmail.getText().toString().trim(), false))
                    ToastUtils.showToast(this, getResources().getString(R.string.va_email));
                else if (mEtPassword.getText().toString().length() < 6)
                    ToastUtils.showToast(this, getResources().getString(R.string.va_password));
                else mLoginPresenter.login(loginViaPasswordPayload());
                break;
            case R.id.btn_linkedin:

                Intent linkedinIntent = new Intent(this, LinkedinLoginActivity.class);
                // The same request code 116 is checked in onActivityResult to pick out the
                // LinkedIn result.
                startActivityForResult(linkedinIntent, 116);

                break;

            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_forgot_pass:
                showOtpDialogForForgotPass();
                break;
        }
    }

    // **** Start EventHandling for Otp Dialog ****

    private void showOtpDialogForForgotPass() {
        // Dismiss before rebuilding, because getOTPDialog replaces the dialog field and the old
        // dialog would otherwise stay on screen with no reference to it.
        hideOtpDialod();
        getOTPDialog();

        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        final TextView enterOtp = (TextView) dialog.findViewById(R.id.text_enter_otp);
        TextView done = (TextView) dialog.findViewById(R.id.text_done);
        TextView resend = (TextView) dialog.findViewById(R.id.text_resend);
        TextView skip = (TextView) dialog.findViewById(R.id.text_skip);
        final TextView sendOtp = (TextView) dialog.findViewById(R.id.text_send_otp);
        final EditText etEmail = (EditText) dialog.findViewById(R.id.et_email);

        // The shared dialog layout is reshaped for this step: the email field and the send button
        // are shown, the two-button row is hidden, and the OTP field is hidden, since no code
        // exists yet.
        etEmail.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.layout_two_btns).setVisibility(View.GONE);
        sendOtp.setVisibility(View.VISIBLE);

        title.setText(getString(R.string.forgot_pass_title));
        enterOtp.setText("");

        mEtOTP.setVisibility(View.GONE);

        // The keyboard Done action and the send button do the same thing: validate the trimmed
        // email, hide the keyboard, and request an OTP for that email.
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (!StringUtil.isValidEmail(etEmail.getText().toString().trim(),
                                false))
                            ToastUtils.showToast(LoginViaPasswordActivity.this, getString(R.string.va_email));
                        else {
                            KeyboardUtils.hideSoftInput(LoginViaPasswordActivity.this, etEmail);
                            mLoginPresenter.getOTPForForgotPass(etEmail.getText().toString().trim());
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes every editor action, not only Done, so the keyboard
                // never falls back to its default handling.
                return true;
            }
        });
        sendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isValidEmail(etEmail.getText().toString().trim(),
                        false))
                    ToastUtils.showToast(LoginViaPasswordActivity.this, getString(R.string.va_email));
                else {
                    KeyboardUtils.hideSoftInput(LoginViaPasswordActivity.this, etEmail);
                    mLoginPresenter.getOTPForForgotPass(etEmail.getText().toString().trim());
                }
            }
        });
        showDialog();
    }

    @Override
    public void showOtpDialogForEmailVerification() {

    }

    @Override
    public void showOtpDialogForMobileVerification() {
        // Same dismiss, rebuild and show order as the forgot-password dialog. The listeners below
        // read mEtOTP, which getOTPDialog has just pointed at the new dialog's field.
        hideOtpDialod();
        getOTPDialog();

        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView enterOtp = (TextView) dialog.findViewById(R.id.text_enter_otp);
        TextView done = (TextView) dialog.findViewById(R.id.text_done);
        TextView resend = (TextView) dialog.findViewById(R.id.text_resend);
        TextView skip = (TextView) dialog.findViewById(R.id.text_skip);

        // Skip is shown only here; pressing it closes the dialog and goes home without verifying.
        skip.setVisibility(View.VISIBLE);

        title.setText(getString(R.string.verify_mobile));
        // The prompt fills the mobile number from the stored login data into the otp_on_mobile
        // format string.
        enterOtp.setText(String.format(
                getResources().getString(R.string.otp_on_mobile), getLoginData().getMobileNumber()));

        mEtOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (StringUtil.isEmpty(mEtOTP.getText().toString().trim()))
                            ToastUtils.showToast(LoginViaPasswordActivity.this, getString(R.string.va_otp));
                        else {
                            KeyboardUtils.hideSoftInput(LoginViaPasswordActivity.this, mEtOTP);
                            // Verification sends the stored email together with the trimmed code;
                            // an empty code is stopped with a toast before any request is made.
                            mLoginPresenter.verifyMobile(getLoginData().getEmail(),
                                    mEtOTP.getText().toString().trim());
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(mEtOTP.getText().toString().trim()))
                    ToastUtils.showToast(LoginViaPasswordActivity.this, getString(R.string.va_otp));
                else {
                    KeyboardUtils.hideSoftInput(LoginViaPasswordActivity.this, mEtOTP);
                    mLoginPresenter.verifyMobile(getLoginData().getEmail(),
                            mEtOTP.getText().toString().trim());
                }
            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend asks for a new code for the same stored email and leaves the dialog open.
                mLoginPresenter.getOTPForMobileVerification(getLoginData().getEmail());
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOtpDialod();
                VenuIQUtil.moveToHomeScreen(LoginViaPasswordActivity.this);
            }
        });
        showDialog();
    }

    @Override
    public void showDialogForResetPassword() {
        // The new-password and confirm fields are shown, and the OTP field is kept with a code
        // hint, so one tap submits the password and the code together.
        hideOtpDialod();
        getOTPDialog();

        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView enterOtp = (TextView) dialog.findViewById(R.id.text_enter_otp);
        TextView done = (TextView) dialog.findViewById(R.id.text_done);
        TextView resend = (TextView) dialog.findViewById(R.id.text_resend);
        TextView skip = (TextView) dialog.findViewById(R.id.text_skip);
        final EditText etNewPass = (EditText) dialog.findViewById(R.id.et_new_pass);
        final EditText etConfirmPass = (EditText) dialog.findViewById(R.id.et_confirm_pass);

        etNewPass.setVisibility(View.VISIBLE);
        etConfirmPass.setVisibility(View.VISIBLE);

        title.setText(getString(R.string.reset_pass));
        enterOtp.setText("");
        mEtOTP.setHint(getString(R.string.otp_text));

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: new password of 6 or more
                // characters, confirm field not blank, trimmed confirm equals trimmed new
                // password, then OTP not blank. For example, "secret1" and "secret2" reach the
                // mismatch toast.
                if (etNewPass.getText().toString().length() < 6)
                    ToastUtils.showToast(LoginViaPasswordActivity.this, getResources().getString(R.string.va_password));
                else if (StringUtil.isEmpty(etConfirmPass.getText().toString().trim()))
                    ToastUtils.showToast(LoginViaPasswordActivity.this, getString(R.string.va_confirm_pass));
                else if (!etConfirmPass.getText().toString().trim().equals(etNewPass.getText().toString().trim()))
                    ToastUtils.showToast(LoginViaPasswordActivity.this, getString(R.string.va_new_confirm_pass_mismatch));
                else if (StringUtil.isEmpty(mEtOTP.getText().toString().trim()))
                    ToastUtils.showToast(LoginViaPasswordActivity.this, getString(R.string.va_otp));
                else {
                    KeyboardUtils.hideSoftInput(LoginViaPasswordActivity.this, mEtOTP);
                    mLoginPresenter.resetPassword(etNewPass.getText().toString().trim(),
                            mEtOTP.getText().toString().trim());
                }
            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the no-argument overload, unlike the first request, which passed the typed
                // email.
                mLoginPresenter.getOTPForForgotPass();
            }
        });

        showDialog();
    }

    @Override
    public void updateLoginStatus() {
        // After login, mobile verification is offered when required; otherwise the user goes
        // straight to home.
        if (isMobileVerificationRequired()) {
            showOtpDialogForMobileVerification();
        } else VenuIQUtil.moveToHomeScreen(this);
    }

    @Override
    public void hideOtpDialod() {
        // Null check covers calls made before any dialog was built, and isShowing avoids
        // dismissing a dialog that is already closed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void updateMobileVerificationStatus() {
        hideOtpDialod();
        VenuIQUtil.moveToHomeScreen(this);
    }

    @Override
    public void updatePasswordResetStatus() {
        // Only the dialog is closed; the user stays on this screen to sign in with the new
        // password.
        hideOtpDialod();
    }

    /**
     * Builds the login JSON. device_token and ua_apid are added only when non-empty values are
     * stored under spf_ua_data, so a device without push registration sends neither key.
     */
    private String loginViaPasswordPayload() {
        JSONObject objVenuIQ = new JSONObject();

        try {
            // conference_id is sent as the fixed string "19" in both login payloads.
            objVenuIQ.put("conference_id", "19");
            objVenuIQ.put("email", mEtEmail.getText().toString().trim());
            objVenuIQ.put("password", mEtPassword.getText().toString().trim());
            objVenuIQ.put("device_type", "android");
            String deviceToken = PreferenceUtils.getString(this,
                    "spf_ua_data", "registration_token", "");
            if (!StringUtil.isEmpty(deviceToken))
                objVenuIQ.put("device_token", deviceToken);
            mPushChannelID = PreferenceUtils.getString(this,
                    "spf_ua_data", "channel_id", "");
            if (!StringUtil.isEmpty(mPushChannelID))
                objVenuIQ.put("ua_apid", mPushChannelID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the payload holds the password, so it is not logged
        Log.d(TAG, "loginViaPasswordPayload--> built");
        return objVenuIQ.toString();
    }

    /**
     * Builds the LinkedIn payload from the fields set in onActivityResult; it must only be called
     * after those fields are filled.
     */
    private String loginViaLinkedinPayload() {
        JSONObject objVenuIQ = new JSONObject();

        try {
            objVenuIQ.put("first_name", firstName);
            objVenuIQ.put("last_name", lastName);
            objVenuIQ.put("email", email);
            objVenuIQ.put("conference_id", "19");
            objVenuIQ.put("device_type", "android");
            objVenuIQ.put("login_type", "linkedin");
            // Parsing linkedinData again here means malformed JSON throws a JSONException. That is
            // caught below, and the returned object then holds only the keys added before the
            // failure.
            objVenuIQ.put("social_data", new JSONObject(linkedinData));
            String deviceToken = PreferenceUtils.getString(this,
                    "spf_ua_data", "registration_token", "");
            if (!StringUtil.isEmpty(deviceToken))
                objVenuIQ.put("device_token", deviceToken);
            mPushChannelID = PreferenceUtils.getString(this,
                    "spf_ua_data", "channel_id", "");
            if (!StringUtil.isEmpty(mPushChannelID))
                objVenuIQ.put("ua_apid", mPushChannelID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "loginViaLinkedinPayload-->" + objVenuIQ.length() + " fields");
        return objVenuIQ.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult : " + requestCode + " , " + resultCode + " , " + data);
        // Only an OK result for request 116 that carries data is handled. A cancel is only logged,
        // and anything else, including an OK result with no data or a different request code,
        // shows the request-failed alert.
        if (requestCode == 116 && data != null && resultCode == RESULT_OK) {
            linkedinData = data.getStringExtra("linkedInData");
            if (linkedinData != null) {

                Log.e(TAG, "" + linkedinData);

                LinkedinLoginModel linkedinLoginModel = new Gson().fromJson(
                        linkedinData, LinkedinLoginModel.class);

                firstName = linkedinLoginModel.getFirstName();
                lastName = linkedinLoginModel.getLastName();
                email = linkedinLoginModel.getEmailAddress();
                linkedInHeadline = linkedinLoginModel.getHeadline();
                linkedInIndustry = linkedinLoginModel.getIndustry();
                linkedInSummary = linkedinLoginModel.getSummary();

                // The first position is read only when the reported total is above 0. It is stored
                // as title, newline, company name.
                if (linkedinLoginModel.getPositions().getTotal() > 0)
                    linkedExperience = linkedinLoginModel.getPositions().getValues().get(0).getTitle() + "\n" +
                            linkedinLoginModel.getPositions().getValues().get(0).getCompany().getName();
                linkedInImageURL = linkedinLoginModel.getPictureUrl();
                linkedInProfileUri = linkedinLoginModel.getPublicProfileUrl();

                // The presenter is called only when the raw data, first name, last name and email
                // are all non-empty; otherwise the result is dropped with no message.
                if (!StringUtil.isEmpty(linkedinData) && !StringUtil.isEmpty(firstName)
                        && !StringUtil.isEmpty(lastName) && !StringUtil.isEmpty(email)) {
                    mLoginPresenter.loginViaLinkedIn(loginViaLinkedinPayload());
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Log.e(TAG, "resultCode => " + resultCode);
        } else {
            showAlert(getString(R.string.app_name), getResources().getString(R.string.request_fail));
        }
    }

    private void getOTPDialog() {
        // Each call makes a fresh Dialog and rebinds mEtOTP to its field, so callers must dismiss
        // the previous dialog first.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp);
        dialog.setCanceledOnTouchOutside(false);
        // Both outside touches and cancel are disabled, so the cross icon and the flow's own
        // buttons are the only ways to close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Consumes the back key's up event unless the event was canceled, so back presses
                // never reach the dialog.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                    return true;
                }
                return false;
            }
        });
        mEtOTP = (EditText) dialog.findViewById(R.id.et_otp);
        ImageView dialogCross = (ImageView) dialog.findViewById(R.id.dialog_cross);
        dialogCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOtpDialod();
            }
        });

    }

    private void showDialog() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Width is the screen width less 10 percent, using integer math: 1080 px gives 1080 - 108
        // = 972 px.
        layoutParams.width = getScreenWidth() - (getScreenWidth() * 10 / 100);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        // Requests the soft keyboard to be visible so the first field can be typed into at once.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    public int getScreenWidth() {
        // Reads the system display metrics, not this activity's resources, so the value is the
        // full display width in pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    // **** End EventHandling for Otp Dialog ****
}
