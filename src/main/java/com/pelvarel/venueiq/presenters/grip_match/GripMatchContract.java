/*
 * Pairs a presenter that fetches match cards and records actions on them with a view that receives
 * card data, an action result message, or a card-fetch failure signal.
 */
package com.pelvarel.venueiq.presenters.grip_match;

import com.pelvarel.venueiq.models.grip_match.GripData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

import java.util.List;

public interface GripMatchContract {
    interface Presenter extends BasePresenter {
        void recordGripAction(String payload);
        void getGripCardData(boolean showError);

    }

    interface View extends BaseView<BasePresenter> {
        void updateGripCardData(List<GripData> gripDataList);
        void updateGripActionStatus(String message);
        void gripCardApiFailed();
    }
}
