/*
 * Gson-mapped envelope whose only own field, read from the JSON "response" key, is a
 * HallBeaconResponse; it extends BaseModel and silences lint's missing Parcelable CREATOR check.
 */
package com.pelvarel.venueiq.models.hall_beacon;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class HallBeaconModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private HallBeaconResponse response;

    public HallBeaconResponse getResponse() {
        return response;
    }

    public void setResponse(HallBeaconResponse response) {
        this.response = response;
    }

}
