/*
 * Pairs the attendee profile presenter, which takes JSON payload strings for a detail fetch and a
 * favourite action, with the view that receives the parsed detail data or the favourite status
 * message.
 */
package com.pelvarel.venueiq.presenters.attendee_profile;

import com.pelvarel.venueiq.models.connect_list.ConnectDetailData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

/**
 * Contract for attendee profile
 */
public interface AttendeeProfileContract {
    interface Presenter extends BasePresenter {
        void getAttendeeDetailData(String jsonImportPayload);

        void recordFavAction(String jsonFavPayload);
    }

    interface View extends BaseView<BasePresenter> {
        void updateAttendeeDetailData(ConnectDetailData connectData);

        void updateAttendeeFavStatus(String favStatus);
    }
}
