/*
 * Wraps the JSON object under the response key as a ConnectDetailResponse, which in turn carries
 * one ConnectDetailData, so a parsed reply is read as getResponse().getData().
 */
package com.pelvarel.venueiq.models.connect_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Suppresses the lint check for a missing CREATOR field; none is declared here.
 */
@SuppressLint("ParcelCreator")
public class ConnectDetailModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private ConnectDetailResponse response;

    /**
     * 
     * @return
     *     The response
     */
    public ConnectDetailResponse getResponse() {
        return response;
    }

    /**
     * 
     * @param response
     *     The response
     */
    public void setResponse(ConnectDetailResponse response) {
        this.response = response;
    }

}
