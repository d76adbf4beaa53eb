/*
 * Pairs the connect screen presenter, which loads a cached or first page of delegates, further
 * pages and search results, with the view. The view shows these lists along with the total count
 * and page size, and it receives a pagination flag when a load or page request fails.
 */
package com.pelvarel.venueiq.presenters.connect;

import com.pelvarel.venueiq.models.connect_list.ConnectListData;
import com.pelvarel.venueiq.presenters.BasePresenter;
import com.pelvarel.venueiq.presenters.BaseView;

import java.util.List;

/**
 * Interface for connect
 */
public interface ConnectContract {
    interface Presenter extends BasePresenter {
        void getConnectCachedData();

        void getConnectPaginationData();

        void getSearchData(final String jsonSearchDelegatePayload);
    }

    interface View extends BaseView<BasePresenter> {
        void updateConnectCachedData(List<ConnectListData> connectData, int totalCount);

        void updateConnectPaginationData(List<ConnectListData> connectData, boolean isPrevPage, int
                totalCount, int recordPerPage);

        void updateSearchData(List<ConnectListData> connectList);

        void updatePaginationFlagStatus(boolean flagStatus);
    }
}
