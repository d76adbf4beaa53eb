/*
 * Pairs a survey view that receives fetched survey data or a save confirmation, each with a
 * message, with a presenter that fetches and saves surveys.
 */
package com.pelvarel.venueiq.presenters.survey;

import com.pelvarel.venueiq.models.survey.SurveyData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface SurveyContract {

    interface View extends BaseView<BasePresenter> {


        void updateSurveyData(SurveyData surveyData, String message);

        void surveySaved(String message);

    }

    interface Presenter extends BasePresenter {

        void getSurveyData();

        void saveSurveyData(String surveyPayload);
    }

}
