/*
 * Maps the "data" JSON array onto a list of PollListData; the field starts null and stays null
 * when the key is absent, so callers check it before iterating.
 */
package com.pelvarel.venueiq.models.poll_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class PollListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<PollListData> data = null;

    public List<PollListData> getData() {
        return data;
    }

    public void setData(List<PollListData> data) {
        this.data = data;
    }

}
