/*
 * Pairs the home screen's view callbacks with presenter requests for version data, push-token
 * update, hall-beacon messages and unread chat count; the presenter calls back into the view once
 * results arrive.
 */
package com.pelvarel.venueiq.presenters.home_screen;

import com.pelvarel.venueiq.models.hall_beacon.HallBeaconModel;
import com.pelvarel.venueiq.models.version.VersionModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

public interface HomeScreenContract {

    interface View extends BaseView<BasePresenter> {

        void updateVersionData(VersionModel model);

        void updateChatCountData();

        void pushTokenUpdated();

        void updateHallBeaconData(HallBeaconModel model);

        /**
         * Gets true when a beacon request is queued and false once its result has been handled.
         */
        void updateHallBeaconApiStatus(boolean isCalling);
    }

    interface Presenter extends BasePresenter {

        void getVersionData();

        void updatePushToken();

        void getHallBeaconData(String major, String minor);

        void getChatCount();
    }
}
