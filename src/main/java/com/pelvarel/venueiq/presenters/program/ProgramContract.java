/*
 * Defines the program screen's two sides: the presenter loads the program list and the user's own
 * events, unregisters sessions and cancels meetings, and passes results back through the view's
 * two update methods.
 */
package com.pelvarel.venueiq.presenters.program;

import com.pelvarel.venueiq.models.program_list.ProgramListData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

import java.util.List;

public interface ProgramContract {

    interface View  extends BaseView<BasePresenter> {

        void updateProgramData(List<ProgramListData> programListData);
        void updateMyEventsData(List<ProgramListData> programListData);
    }

    interface Presenter extends BasePresenter {

        void getProgramData();
        void getMyEventsData();
        /**
         * Unregisters a session; a numeric calendarId also removes that event from the device
         * calendar.
         */
        public void myEventUnregister(Integer sessionID, String calendarId);
        /**
         * The id sent here is the meeting's id, not a session id.
         */
        public void cancelMeeting(Integer eventID);
    }

}
