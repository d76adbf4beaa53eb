/*
 * Pairs a presenter that loads and saves profile data with a view that shows loaded data or learns
 * the save finished, using separate callbacks for each.
 */
package com.pelvarel.venueiq.presenters.editprofile_onboard;

import com.pelvarel.venueiq.models.my_profile.ConnectDetailModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

public interface EditProfileOnBoardContract {
    interface Presenter extends BasePresenter {
        void getMyProfileData();
        void editProfile(String payload);
    }

    interface View extends BaseView<BasePresenter> {
        void updateMyProfileData(ConnectDetailModel connectDetailModel);
        void profileSaved();
    }
}
