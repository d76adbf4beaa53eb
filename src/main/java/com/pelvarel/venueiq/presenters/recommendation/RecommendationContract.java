/*
 * Declares the view and presenter pair for a recommendation form. The presenter loads the form and
 * saves a payload built by the caller, and the view receives the items with a message, or a signal
 * that the save is done.
 */
package com.pelvarel.venueiq.presenters.recommendation;

import com.pelvarel.venueiq.models.recommendations.RecommendationsData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

import java.util.List;

public interface RecommendationContract {
    interface View extends BaseView<BasePresenter>{
        void updateRecommendation(List<RecommendationsData> recommendationsDataList,String message);

        void recommendationSaved();
    }
    interface Presenter extends BasePresenter{

        void getRecommendationData();

        void saveRecommendationData(String payload);
    }
}
