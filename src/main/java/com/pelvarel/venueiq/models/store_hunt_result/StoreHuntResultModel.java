/*
 * Wraps the store hunt result reply. Gson maps "response" to a StoreHuntResultResponse, and
 * callers read the result with getResponse().getData(), null-checking each step.
 */
package com.pelvarel.venueiq.models.store_hunt_result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

public class StoreHuntResultModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private StoreHuntResultResponse response;

    public StoreHuntResultResponse getResponse() {
        return response;
    }

    public void setResponse(StoreHuntResultResponse response) {
        this.response = response;
    }

}
