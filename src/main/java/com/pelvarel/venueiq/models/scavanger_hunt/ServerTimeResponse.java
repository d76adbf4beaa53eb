/*
 * Middle layer between ServerTimeModel and ServerTimeData: Gson maps "data" here, and getData
 * returns null if the key is missing.
 */
package com.pelvarel.venueiq.models.scavanger_hunt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class ServerTimeResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ServerTimeData data;

    public ServerTimeData getData() {
        return data;
    }

    public void setData(ServerTimeData data) {
        this.data = data;
    }
}
