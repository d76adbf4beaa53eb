/*
 * Pairs the key-login screen's view callbacks with presenter requests for login, LinkedIn login,
 * OTP generation, mobile verification and password reset; each presenter request answers through
 * one of the view methods once the server accepts it.
 */
package com.pelvarel.venueiq.presenters.login_via_key;

import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

public interface LoginViaKeyContract {

    interface View extends BaseView<BasePresenter> {
        void updateLoginStatus();

        void showOtpDialogForEmailVerification();

        void showOtpDialogForMobileVerification();

        void showDialogForResetPassword();

        void updateMobileVerificationStatus();

        void updatePasswordResetStatus();

        void hideOtpDialod();
    }

    interface Presenter extends BasePresenter {
        void login(String loginPayload);

        void getOTPForEmailVerification(String otpPayload);

        void getOTPForMobileVerification(String emailForMobile);

        void getOTPForForgotPass(String emailForForgotPass);

        /**
         * Resends for the email given to the one-argument overload.
         */
        void getOTPForForgotPass();

        void verifyMobile(String emailForMobile, String otp);

        void loginViaLinkedIn(String linkedInPayload);

        /**
         * The request also uses the email from the last getOTPForForgotPass call.
         */
        void resetPassword(String resetPass, String resetOtp);
    }
}
