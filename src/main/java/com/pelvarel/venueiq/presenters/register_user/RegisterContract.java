/*
 * Declares the registration screen's presenter and view pair: the presenter asks for email or
 * mobile OTPs, verifies a mobile OTP and registers the user, and the view answers with OTP dialogs
 * or status updates.
 */
package com.pelvarel.venueiq.presenters.register_user;

import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

public interface RegisterContract {

    interface View extends BaseView<BasePresenter> {
        void showOtpDialogForEmailVerification();
        void showOtpDialogForMobileVerification();
        void updateMobileVerificationStatus();
        void hideOtpDialod();
        void updateregisterStatus();
    }

    interface Presenter extends BasePresenter {
        void getOTPForEmailVerification(String data);
        void registerUser(String data);
        void getOTPForMobileVerification(String data);
        void verifyMobile(String mobileNumber,String otp);
    }

}
