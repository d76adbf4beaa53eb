/*
 * Pairs an abstract view with a presenter that loads abstracts by session ID or without one. The
 * view takes either a data list with a message or a whole session response.
 */
package com.pelvarel.venueiq.presenters.view_abstract;

import com.pelvarel.venueiq.models.view_abstract.ViewAbstractData;
import com.pelvarel.venueiq.models.view_abstract_session.ViewAbstractForSessionResponse;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ViewAbstractContract {

    interface View extends BaseView<BasePresenter> {

        void updateAbstract(List<ViewAbstractData> abstractData, String message);

        /**
         * Receives the complete session response object rather than a separate data list and
         * message.
         */
        void updateSessionAbstract(ViewAbstractForSessionResponse viewAbstract);

    }

    interface Presenter extends BasePresenter {
        void getAbstractData(int sessionId);

        void getAllAbstractData();
    }

}
