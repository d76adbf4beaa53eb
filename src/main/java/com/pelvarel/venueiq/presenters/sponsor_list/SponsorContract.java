/*
 * Pairs a sponsor-list view with its presenter. The view asks the presenter for sponsor data, and
 * the presenter answers by handing back a list of sponsor entries.
 */
package com.pelvarel.venueiq.presenters.sponsor_list;

import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

import java.util.List;

public interface SponsorContract {

    interface View extends BaseView<BasePresenter> {

        void updateSponsorData(List<SponsorListData> sponsorList);

    }

    interface Presenter extends BasePresenter {

        void getSponsorData();

    }

}
