/*
 * Outermost Gson target for a ConnectDetail reply; "response" becomes a ConnectDetailResponse,
 * whose data is a single ConnectListData profile.
 */
package com.pelvarel.venueiq.models.settings;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Silences lint's missing-CREATOR warning; this class declares no CREATOR.
 */
@SuppressLint("ParcelCreator")
public class ConnectDetailModel extends BaseModel {


    @SerializedName("response")
    @Expose
    private ConnectDetailResponse response;

    public ConnectDetailResponse getResponse() {
        return response;
    }

    public void setResponse(ConnectDetailResponse response) {
        this.response = response;
    }
}
