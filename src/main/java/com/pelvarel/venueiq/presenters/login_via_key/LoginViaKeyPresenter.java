/*
 * Runs the login, LinkedIn registration, OTP, mobile-verification and password-reset calls for the
 * key-login screen. Each public method stores its inputs in fields and calls getData with an
 * action ID. getData shows a progress dialog and queues a Volley ApiRequest whose deliverResponse
 * passes the parsed model to updateUi, which checks transport, parsing, outer and inner status in
 * turn before telling the view. Login (1), email OTP (3) and LinkedIn (5) send caller-built JSON
 * unchanged, while the other actions build their bodies here from stored fields.
 */
package com.pelvarel.venueiq.presenters.login_via_key;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.ui.UiCallback;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.models.BaseModel;
import com.pelvarel.venueiq.models.dummy_model.DummyModel;
import com.pelvarel.venueiq.models.login.LoginModel;
import com.pelvarel.venueiq.models.otp.OTPModel;
import com.pelvarel.venueiq.ui.activity.VenuIQBaseActivity;
import com.pelvarel.venueiq.ui.utils.VenuIQUtil;
import com.pelvarel.venueiq.ui.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViaKeyPresenter implements UiCallback, LoginViaKeyContract.Presenter {
    private VenuIQBaseActivity mContext;
    private LoginViaKeyContract.View mLoginView;
    /**
     * mLoginPayload and mOtpPayload are already JSON and sent as-is; the email and OTP fields feed
     * the payload builders below. Values persist after a call, which the no-argument
     * getOTPForForgotPass and resetPassword depend on.
     */
    String mLoginPayload, mOtpPayload, mEmailForMobileVerification, mEmailForForgotPass,mOtp;

    /**
     * The LinkedIn payload is sent unchanged to the registration endpoint; mResetPass and
     * mResetOtp are always set together by resetPassword.
     */
    String mLoginViaLinkedinPayload,mResetPass,mResetOtp;
    private String TAG = getClass().getSimpleName();

    /**
     * Registers itself with the view through setPresenter, so the view can call back into this
     * instance.
     */
    public LoginViaKeyPresenter(VenuIQBaseActivity context, LoginViaKeyContract.View view) {
        this.mContext = context;
        this.mLoginView = view;
        this.mLoginView.setPresenter(this);
    }

    @Override
    public void getOTPForEmailVerification(String otpPayload) {
        mOtpPayload = otpPayload;
        getData(3);
    }

    @Override
    public void login(String loginPayload) {
        mLoginPayload = loginPayload;
        getData(1);
    }

    @Override
    public void getOTPForMobileVerification(String emailForMobile) {
        mEmailForMobileVerification = emailForMobile;
        getData(40);
    }

    @Override
    public void getOTPForForgotPass(String emailForForgotPass) {
        mEmailForForgotPass = emailForForgotPass;
        getData(42);
    }

    @Override
    public void getOTPForForgotPass() {
        getData(42);
    }

    @Override
    public void verifyMobile(String emailForMobile, String otp) {
        // Both fields are overwritten together, so the verification body always pairs this email
        // with this OTP.
        mEmailForMobileVerification = emailForMobile;
        mOtp = otp;
        getData(41);
    }

    @Override
    public void loginViaLinkedIn(String linkedInPayload) {
        mLoginViaLinkedinPayload = linkedInPayload;
        getData(5);
    }

    @Override
    public void resetPassword(String resetPass, String resetOtp) {
        mResetPass = resetPass;
        mResetOtp = resetOtp;
        // The body also uses mEmailForForgotPass, so this must follow getOTPForForgotPass for the
        // same account.
        getData(43);
    }

    private String getOtpPayload() {
        JSONObject object = new JSONObject();
        try {
            // Same generateOTP endpoint as actions 3 and 42; the type value "4" sets this body
            // apart from the forgot-password one, which sends "3".
            object.put("email", mEmailForMobileVerification);
            object.put("conference_id", "19");
            object.put("type", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getOtpPayload --> " + object.toString());
        return object.toString();
    }

    private String getMobileVerificationPayload() {
        JSONObject object = new JSONObject();
        try {
            object.put("email", mEmailForMobileVerification);
            object.put("conference_id", "19");
            object.put("otp", mOtp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the payload carries the OTP, so it is not logged
        Log.d(TAG, "getMobileVerificationPayload --> payload built");
        return object.toString();
    }

    private String getForgotPassPayload() {
        JSONObject object = new JSONObject();
        try {
            object.put("email", mEmailForForgotPass);
            object.put("conference_id", "19");
            object.put("type", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getForgotPassPayload --> " + object.toString());
        return object.toString();
    }
    private String getResetPassPayload() {
        JSONObject object = new JSONObject();
        try {
            // Reuses the email from the forgot-password OTP request, paired with the new password
            // and the OTP passed to resetPassword.
            object.put("email", mEmailForForgotPass);
            object.put("conference_id", "19");
            object.put("new_password", mResetPass);
            object.put("otp", mResetOtp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the payload carries the new password and OTP, so it is not logged
        Log.d(TAG, "getResetPassPayload --> payload built");
        return object.toString();
    }

    public void getData(int actionID) {

        // Offline, every action alerts the user and nothing is queued.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.showAlert(R.string.error_internet);
        } else {
            // Shown before the switch, so every queued action shows it, and updateUi removes it
            // when the result comes back.
            mContext.showProgressDialog();
            switch (actionID) {

                case 3: // OTP for email verification
                    // Three actions share this URL and differ only in body: 3 sends the caller's
                    // payload, while 40 and 42 build theirs with type "4" and "3".
                    RequestManager.addToRequestQueue(new ApiRequest<OTPModel>("https://backend.example/api/delegate/v4/generateOTP",
                            mContext.getHeaders(), mOtpPayload,
                            OTPModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(OTPModel response_) {
                            // Only the raw body is logged; the parsed OTPModel is what updateUi
                            // works on.
                            if (mResponse != null && mResponse.data != null) {
                                String response = new String(mResponse.data);
                                Log.d(TAG, "response: " + response);
                            }
                            updateUi(true, actionID, response_);
                        }
                    });
                    break;
                case 1: // login
                    // The body is mLoginPayload exactly as the caller built it.
                    RequestManager.addToRequestQueue(new ApiRequest<LoginModel>("https://backend.example/api/delegate/v4/login",
                            mContext.getHeaders(), mLoginPayload,
                            LoginModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(LoginModel response_) {
                            if (mResponse != null && mResponse.data != null) {
                                String response = new String(mResponse.data);
                                // the login response carries session data, so only its size is logged
                                Log.d(TAG, "response received, length: " + response.length());
                            }
                            updateUi(true, actionID, response_);
                        }
                    });
                    break;
                case 40: // OTP for mobile verification
                    RequestManager.addToRequestQueue(new ApiRequest<OTPModel>("https://backend.example/api/delegate/v4/generateOTP",
                            mContext.getHeaders(), getOtpPayload(),
                            OTPModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(OTPModel response_) {
                            if (mResponse != null && mResponse.data != null) {
                                String response = new String(mResponse.data);
                                Log.d(TAG, "response: " + response);
                            }
                            updateUi(true, actionID, response_);
                        }
                    });
                    break;
                case 41: // mobile verification
                    RequestManager.addToRequestQueue(new ApiRequest<DummyModel>("https://backend.example/api/delegate/v4/mobileVerification",
                            mContext.getHeaders(), getMobileVerificationPayload(),
                            DummyModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(DummyModel response_) {
                            if (mResponse != null && mResponse.data != null) {
                                String response = new String(mResponse.data);
                                Log.d(TAG, "response: " + response);
                            }
                            updateUi(true, actionID, response_);
                        }
                    });
                    break;
                case 5: // login via LinkedIn
                    // LinkedIn login posts to the registration endpoint but parses a LoginModel,
                    // which updateUi handles the same way as action 1.
                    RequestManager.addToRequestQueue(new ApiRequest<LoginModel>("https://backend.example/api/delegate/v4/registration",
                            mContext.getHeaders(), mLoginViaLinkedinPayload,
                            LoginModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(LoginModel response_) {
                            if (mResponse != null && mResponse.data != null) {
                                String response = new String(mResponse.data);
                                // the login response carries session data, so only its size is logged
                                Log.d(TAG, "response received, length: " + response.length());
                            }
                            updateUi(true, actionID, response_);
                        }
                    });

                    break;
                case 42: // OTP for forgotten password
                    RequestManager.addToRequestQueue(new ApiRequest<OTPModel>("https://backend.example/api/delegate/v4/generateOTP",
                            mContext.getHeaders(), getForgotPassPayload(),
                            OTPModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(OTPModel response_) {
                            if (mResponse != null && mResponse.data != null) {
                                String response = new String(mResponse.data);
                                Log.d(TAG, "response: " + response);
                            }
                            updateUi(true, actionID, response_);
                        }
                    });
                    break;
                case 43: // reset password
                    RequestManager.addToRequestQueue(new ApiRequest<DummyModel>("https://backend.example/api/delegate/v4/resetPassword",
                            mContext.getHeaders(), getResetPassPayload(),
                            DummyModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(DummyModel response_) {
                            if (mResponse != null && mResponse.data != null) {
                                String response = new String(mResponse.data);
                                Log.d(TAG, "response: " + response);
                            }
                            updateUi(true, actionID, response_);
                        }
                    });
                    break;
            }

        }
    }
    @Override
    public void updateUi(boolean isSuccess, int actionId, Object response) {
        mContext.removeProgressDialog();
        // Checks run from outermost to innermost: a String with isSuccess false is a transport
        // error, a non-BaseModel is a parse failure, and a BaseModel with status false is a server
        // rejection whose message is also logged. Unlike the home presenter, every action shows a
        // dialog for each.
        if (!isSuccess && response instanceof String) {
            // error while calling service URL/is not reachable etc.
            mContext.showApiStringError();
            return;
        } else if (!(response instanceof BaseModel)) {
            // error model parsing
            mContext.showBaseModelInstanceError();
            return;
        } else if (response instanceof BaseModel && !((BaseModel) response).getStatus()) {
            // status false
            mContext.showBaseModelStatusError(response);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) response).getMessage());
            return;
        }
        // Each case still tests its model's inner response status, showing that error and stopping
        // before touching the view.
        switch (actionId) {
            case 1:
                LoginModel loginResponse = (LoginModel) response;
                if (loginResponse.getResponse().getStatus() == false) {
                    // inner response status false
                    mContext.showBaseResponseStatusError(loginResponse.getResponse());
                    return;
                }
                // Saving comes first, so the view is told only after the login data has been
                // handed to VenuIQUtil.
                VenuIQUtil.saveLoginData(mContext, loginResponse);
                mLoginView.updateLoginStatus();
                break;
            case 3:
                OTPModel otpResponse = (OTPModel) response;
                if (otpResponse.getResponse().getStatus() == false) {
                    // inner response status false
                    mContext.showBaseResponseStatusError(otpResponse.getResponse());
                    return;
                }
                mLoginView.showOtpDialogForEmailVerification();
                break;
            case 40:
                OTPModel mobileOtpResp = (OTPModel) response;
                if (mobileOtpResp.getResponse().getStatus() == false) {
                    // inner response status false
                    mContext.showBaseResponseStatusError(mobileOtpResp.getResponse());
                    return;
                }
                // The matching submit call in this presenter is verifyMobile, which sends action
                // 41.
                mLoginView.showOtpDialogForMobileVerification();
                break;
            case 41:
                DummyModel mobileVerificationResp = (DummyModel) response;
                if (mobileVerificationResp.getResponse().getStatus() == false) {
                    // inner response status false
                    mContext.showBaseResponseStatusError(mobileVerificationResp.getResponse());
                    return;
                }
                mLoginView.updateMobileVerificationStatus();
                break;
            case 5:
                LoginModel viaLinkedInResponse = (LoginModel) response;
                if (viaLinkedInResponse.getResponse().getStatus() == false) {
                    // inner response status false
                    mContext.showBaseResponseStatusError(viaLinkedInResponse.getResponse());
                    return;
                }
                VenuIQUtil.saveLoginData(mContext, viaLinkedInResponse);
                mLoginView.updateLoginStatus();
                break;
            case 42:
                OTPModel forgotPassResponse = (OTPModel) response;
                if (forgotPassResponse.getResponse().getStatus() == false) {
                    // inner response status false
                    mContext.showBaseResponseStatusError(forgotPassResponse.getResponse());
                    return;
                }
                // The reset itself happens later in resetPassword (action 43), reusing the email
                // stored for this request.
                mLoginView.showDialogForResetPassword();
                break;
            case 43:
                DummyModel resetPassResponse = (DummyModel) response;
                if (resetPassResponse.getResponse().getStatus() == false) {
                    // inner response status false
                    mContext.showBaseResponseStatusError(resetPassResponse.getResponse());
                    return;
                }
                // The server's own message is shown before the view is told the reset succeeded.
                mContext.showAlert(resetPassResponse.getResponse().getMessage());
                mLoginView.updatePasswordResetStatus();
                break;

        }
    }
}
