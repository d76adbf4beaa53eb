/*
 * Inner "response" object of the store hunt result reply. It carries one StoreHuntResultData
 * object, not a list, under "data".
 */
package com.pelvarel.venueiq.models.store_hunt_result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class StoreHuntResultResponse extends BaseResponse {

    /**
     * The explicit null matches the default, so a reply without "data" leaves this field null.
     */
    @SerializedName("data")
    @Expose
    private StoreHuntResultData data = null;


    public StoreHuntResultData getData() {
        return data;
    }

    public void setData(StoreHuntResultData data) {
        this.data = data;
    }
}
