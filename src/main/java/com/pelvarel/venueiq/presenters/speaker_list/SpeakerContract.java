/*
 * Pairs a presenter that loads the speaker list with a view that receives it as a list of entries.
 */
package com.pelvarel.venueiq.presenters.speaker_list;

import com.pelvarel.venueiq.models.speaker_list.SpeakerListData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

import java.util.List;

public interface SpeakerContract {

    interface View extends BaseView<BasePresenter> {
        void updateSpeakerData(List<SpeakerListData> data);
    }

    interface Presenter extends BasePresenter {
        void getSpeakerData();
    }

}
