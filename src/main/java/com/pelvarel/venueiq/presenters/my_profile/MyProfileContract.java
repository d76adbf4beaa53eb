package com.pelvarel.venueiq.presenters.my_profile;

import android.net.Uri;

import com.pelvarel.venueiq.models.my_profile.ConnectDetailModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

/**
 * Contract to provide link between view and presenter
 */
public interface MyProfileContract {

    /**
     * this View interface is used to update my profile data
     */
    interface View extends BaseView<BasePresenter> {

        /**
         * this method is used to update my profile data on view
         * @param response
         */
        void updateMyProfileData(ConnectDetailModel response);
    }

    /**
     * this Presenter interface is used to fetch my profile data and update my profile image
     */
    interface Presenter extends BasePresenter {

        /**
         * Requests the current profile; the result arrives through updateMyProfileData.
         */
        void getMyProfileData();

        /**
         * this method is used to update my profile image on server
         * @param imageUri
         */
        void uploadMyProfileImage(Uri imageUri);
    }
}
