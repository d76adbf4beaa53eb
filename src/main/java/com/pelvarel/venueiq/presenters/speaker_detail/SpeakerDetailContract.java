/*
 * Pairs a presenter that fetches one speaker's details by id with a view that receives the loaded
 * model.
 */
package com.pelvarel.venueiq.presenters.speaker_detail;

import com.pelvarel.venueiq.models.speaker_details.SpeakerDetailModel;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

public interface SpeakerDetailContract {

    interface View extends BaseView<BasePresenter> {
        void updateSpeakerDetailData(SpeakerDetailModel model);
    }

    interface Presenter extends BasePresenter {
        void getSpeakerDetailData(int speakerId);
    }

}
