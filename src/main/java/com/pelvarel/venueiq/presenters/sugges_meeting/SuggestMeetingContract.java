/*
 * Pairs the meeting-suggestion view with its presenter. The presenter fetches location time slots
 * and sends new or repeated suggestions from payloads the caller builds. The view receives the
 * slot data and the server's result message.
 */
package com.pelvarel.venueiq.presenters.sugges_meeting;

import com.pelvarel.venueiq.models.suggest_meeting.MeetingLocationTimeModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

public interface SuggestMeetingContract {

    interface View extends BaseView<BasePresenter> {

        void locationTimeSlotData(MeetingLocationTimeModel model);

        void meetingSuggested(String success);

    }

    interface Presenter extends BasePresenter {

        void getLocationTimeSlots();

        void suggestMeeting(String payload);

        void ReSuggestMeeting(String meetingreSuggestedPayload);
    }

}
