/*
 * Drives the registration screen. Each public request method stores its input in a field and then
 * calls getData with an action id: 3 for email OTP, 39 for registration, 40 for mobile OTP and 41
 * for mobile verification. getData checks connectivity and queues an API request whose JSON body
 * comes from those fields. Each response's deliverResponse hands the parsed model to updateUi,
 * which clears the progress dialog and sends failed or malformed replies to the activity's error
 * helpers. Only then does it tell the view which dialog or status to show.
 */
package com.pelvarel.venueiq.presenters.register_user;

import android.util.Log;

import com.pelvarel.net.volley.ApiRequest;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.util.NetworkUtils;
import com.pelvarel.ui.UiCallback;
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

public class RegisterPresenter implements UiCallback, RegisterContract.Presenter {

   private String TAG = getClass().getSimpleName();
    private VenuIQBaseActivity mContext;
    private RegisterContract.View mRegisterView;
    /**
     * These inputs are held between a request method and getData. They start null and keep their
     * last values, so calling getData directly reuses whatever the previous call stored.
     */
    String mOtpPayload, mRegistrationPayload, mEmailForMobileVerification, mOtp;



    public RegisterPresenter(VenuIQBaseActivity mContext, RegisterContract.View view) {
        this.mContext = mContext;
        this.mRegisterView = view;
        // Hands this presenter to the view during construction, before any request is made.
        mRegisterView.setPresenter(this);
    }



    @Override
    public void getOTPForEmailVerification(String payload) {
        mOtpPayload = payload;
        // Action 3 sends mOtpPayload exactly as given, unlike action 40, which builds its body
        // from the stored email.
        getData(3);
    }

    @Override
    public void registerUser(String payload) {
        mRegistrationPayload = payload;
        // Registration is action 39, the only action for which getData does not show a progress
        // dialog.
        getData(39);
    }

    @Override
    public void getOTPForMobileVerification(String email) {
        mEmailForMobileVerification = email;
        getData(40);
    }

    @Override
    public void verifyMobile(String email, String otp) {
        // The first argument goes into the email field read by getMobileVerificationPayload, and
        // the OTP is kept beside it for action 41.
        mEmailForMobileVerification = email;
        mOtp = otp;
        getData(41);
    }


    /**
     * Left empty, so events passed to this callback are ignored.
     */
    public void onEvent(int tag, Object object) {

    }

    /**
     * Builds the action 40 body from the stored email plus fixed conference_id and type strings. A
     * JSONException is only printed, and the body built so far is still returned.
     */
    private String getOtpPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", mEmailForMobileVerification);
            jsonObject.put("conference_id", "19");
            jsonObject.put("type", "4");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getOtpPayload --> " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Builds the action 41 body, so verifyMobile must have set both the email and the OTP first.
     */
    private String getMobileVerificationPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", mEmailForMobileVerification);
            jsonObject.put("conference_id", "19");
            jsonObject.put("otp", mOtp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getMobileVerificationPayload --> " + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * Serves as the entry point for all four actions. With no connection it removes any dialog,
     * shows the internet alert and queues nothing.
     */
    public void getData(final int actionID) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mContext.removeProgressDialog();
            mContext.showAlert(R.string.error_internet);
            return;
        }
       //show progress dialog, except for registration
        if (actionID != 39) {
            mContext.showProgressDialog();
        }

        switch (actionID) {

            case 3:
                RequestManager.addToRequestQueue(new ApiRequest<OTPModel>("https://api.events.example/api/delegate/v4/generateOTP", mContext.getHeaders(),
                        mOtpPayload, OTPModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(OTPModel response) {
                        // mResponse is read only for the debug log. The parsed model is what
                        // reaches updateUi, with success passed as true.
                        if (mResponse != null && mResponse.data != null) {
                            String mstrResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + mstrResponse);
                        }

                        updateUi(true, actionID, response);
                    }
                });
                break;

            case 39:
                RequestManager.addToRequestQueue(new ApiRequest<LoginModel>("https://api.events.example/api/delegate/v4/registration", mContext.getHeaders(),
                        mRegistrationPayload, LoginModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(LoginModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String mstrResponse = new String(mResponse.data);
                            // the login response carries session data, so only its size is logged
                            Log.d(TAG, "response received, length: " + mstrResponse.length());
                        }

                        updateUi(true, actionID, response);
                    }
                });
                break;

            case 40 :
                // Uses the same endpoint as action 3, but the body is built at this point from the
                // stored email.
                RequestManager.addToRequestQueue(new ApiRequest<OTPModel>("https://api.events.example/api/delegate/v4/generateOTP", mContext.getHeaders(),
                        getOtpPayload(), OTPModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(OTPModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String mstrResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + mstrResponse);
                        }

                        updateUi(true, actionID, response);
                    }
                });
                break;

            case 41 :
                // The DummyModel reply is used only for its status checks, and none of its data
                // reaches the view.
                RequestManager.addToRequestQueue(new ApiRequest<DummyModel>("https://api.events.example/api/delegate/v4/mobileVerification", mContext.getHeaders(),
                        getMobileVerificationPayload(), DummyModel.class, new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(DummyModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String mstrResponse = new String(mResponse.data);
                            Log.d(TAG, "response: " + mstrResponse);
                        }

                        updateUi(true, actionID, response);
                    }
                });
                break;


        }

    }
    /**
     * Checks run in order. A failed call carrying a String shows the string error, and anything
     * that is not a BaseModel, including null, shows the instance error. A BaseModel whose status
     * is false shows the status error. Only after these does the action id pick a handler, which
     * also checks the inner response status. For example, an OTPModel with outer status true but
     * inner status false ends at showBaseResponseStatusError for action 3.
     */
    @Override
    public void updateUi(boolean success, int actionID, Object data) {
        // Runs first on every path, including action 39, where no dialog was opened.
        mContext.removeProgressDialog();
        if (!success && data instanceof String) {
            mContext.showApiStringError();
        } else if (!(data instanceof BaseModel)) {
            mContext.showBaseModelInstanceError();
        } else if (data instanceof BaseModel
                && !((BaseModel) data).getStatus()) {
            mContext.showBaseModelStatusError(data);
        } else {
            // An action id with no case here does nothing more after the dialog is removed.
            switch (actionID) {
                case 3:
                    OTPModel otpRsp = (OTPModel) data;
                    if (!otpRsp.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(otpRsp.getResponse());
                    } else {
                        mRegisterView.showOtpDialogForEmailVerification();
                    }
                    break;

                case 39:
                    LoginModel registerResp = (LoginModel) data;
                    if (!registerResp.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(registerResp.getResponse());
                    } else {
                        // The login data from the registration reply is saved before the view is
                        // told that registration succeeded.
                        VenuIQUtil.saveLoginData(mContext,registerResp);
                        mRegisterView.updateregisterStatus();
                    }
                    break;

                case 40 :
                    OTPModel otpRspForMobileVerification = (OTPModel) data;
                    if (!otpRspForMobileVerification.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(otpRspForMobileVerification.getResponse());
                    } else {
                        mRegisterView.showOtpDialogForMobileVerification();
                    }
                    break;


                case 41 :
                    DummyModel mobileVerificationResponse = (DummyModel) data;
                    if (!mobileVerificationResponse.getResponse().getStatus()) {
                        mContext.showBaseResponseStatusError(mobileVerificationResponse.getResponse());
                    } else {
                        mRegisterView.updateMobileVerificationStatus();
                    }
                    break;
            }
        }

    }
}
