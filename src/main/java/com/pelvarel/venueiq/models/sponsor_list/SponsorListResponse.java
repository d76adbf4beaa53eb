/*
 * Inner "response" object of the sponsor list reply, with the sponsors read from the JSON array
 * under "data".
 */
package com.pelvarel.venueiq.models.sponsor_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class SponsorListResponse extends BaseResponse {
    /**
     * Left null rather than empty when "data" is absent, so callers must null-check getData()
     * before looping over sponsors.
     */
    @SerializedName("data")
    @Expose
    private List<SponsorListData> data = null;

    public List<SponsorListData> getData() {
        return data;
    }

    public void setData(List<SponsorListData> data) {
        this.data = data;
    }

}
