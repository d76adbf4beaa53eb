/*
 * Pairs a presenter that takes an edit-profile payload string with a view that receives the
 * resulting ConnectDetailModel, so results flow back to the screen.
 */
package com.pelvarel.venueiq.presenters.edit_profile;

import com.pelvarel.venueiq.models.my_profile.ConnectDetailModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

public interface EditProfileContract {
    interface Presenter extends BasePresenter {
        void editProfile(String payload);
    }
    interface View extends BaseView<BasePresenter> {
        void updateMyProfileData(ConnectDetailModel connectDetailModel);
    }
}
