/*
 * Inner part of the hall-beacon reply: Gson fills data from the "data" key and leaves it null when
 * that key is absent.
 */
package com.pelvarel.venueiq.models.hall_beacon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class HallBeaconResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private HallBeaconData data;

    public HallBeaconData getData() {
        return data;
    }

    public void setData(HallBeaconData data) {
        this.data = data;
    }

}
