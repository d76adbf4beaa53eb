/*
 * Gson parses a recommendations reply's "data" array element by element into RecommendationsData
 * entries.
 */
package com.pelvarel.venueiq.models.recommendations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class RecommendationsResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<RecommendationsData> data = null;


    /**
     * Null, not an empty list, when "data" is absent; an empty JSON array gives an empty list.
     */
    public List<RecommendationsData> getData() {
        return data;
    }

    public void setData(List<RecommendationsData> data) {
        this.data = data;
    }

}
