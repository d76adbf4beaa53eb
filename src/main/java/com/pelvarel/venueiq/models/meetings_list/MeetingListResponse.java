/*
 * Meeting-list reply body extending BaseResponse, with the "data" object parsed into
 * MeetingListData, which holds the received, send and booked lists.
 */
package com.pelvarel.venueiq.models.meetings_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class MeetingListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private MeetingListData data;

    public MeetingListData getData() {
        return data;
    }

    public void setData(MeetingListData data) {
        this.data = data;
    }

}
