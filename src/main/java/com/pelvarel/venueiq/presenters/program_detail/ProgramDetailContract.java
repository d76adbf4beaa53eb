/*
 * Declares the view and presenter pair for a session detail screen. The presenter loads, rates and
 * registers a session, and the view receives the loaded details or a registration signal.
 */
package com.pelvarel.venueiq.presenters.program_detail;

import com.pelvarel.venueiq.models.program_details.ProgramDetailsModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

public interface ProgramDetailContract {
    interface View extends BaseView<BasePresenter>{
        void updateSessionDetailData(ProgramDetailsModel programDetailsModel);
        void updateSessionRegisterData();
    }
    interface Presenter extends BasePresenter{
        void getSessionDetailData(Integer sessionId);

        /**
         * Carries only the rating value; the session id comes from an earlier load or register
         * call.
         */
        void setRating(Integer rating);


        void registerSession(Integer sessionId);
    }
}
