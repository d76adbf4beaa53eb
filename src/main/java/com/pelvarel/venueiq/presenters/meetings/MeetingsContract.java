package com.pelvarel.venueiq.presenters.meetings;

import com.pelvarel.venueiq.models.meetings_list.MeetingListModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

/**
 * Contract to provide link between view and presenter
 */
public interface MeetingsContract {

    /**
     * this View interface is used to update meetings data
     */
    interface View extends BaseView<BasePresenter> {

        /**
         * Receives the meeting list after the presenter has filled in the display text of every
         * received, sent and booked time slot.
         */
        void updateAllMeetingsData(MeetingListModel model);

        /**
         * this method is used to update cancel meeting status
         * on view with response message
         * @param responseMessage
         */
        void updateCancelMeetingStatus(String responseMessage);
    }

    /**
     * this Presenter interface is used to fetch meetings data and update meetings
     */
    interface Presenter extends BasePresenter {

        /**
         * Requests the full meeting list; the result arrives later through updateAllMeetingsData.
         */
        void getAllMeetings();

        /**
         * This method is used to update cancel meeting status
         * @param id --> meeting id
         */
        void cancelMeeting(Integer id);
    }
}
