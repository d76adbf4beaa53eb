/*
 * Gson maps a rating reply's "data" key onto RatingData, alongside the fields of BaseResponse.
 */
package com.pelvarel.venueiq.models.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class RatingResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private RatingData data;


    /**
     * Null if "data" is absent or JSON null.
     */
    public RatingData getData() {
        return data;
    }

    public void setData(RatingData data) {
        this.data = data;
    }
}
