/*
 * Wraps the JSON object under the response key as a ConnectListResponse, layered on BaseModel the
 * same way as the detail and autocomplete wrappers.
 */
package com.pelvarel.venueiq.models.connect_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Lint's missing-CREATOR check is suppressed because no CREATOR is declared here.
 */
@SuppressLint("ParcelCreator")
public class ConnectListModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private ConnectListResponse response;

    /**
     * 
     * @return
     *     The response
     */
    public ConnectListResponse getResponse() {
        return response;
    }

    /**
     * 
     * @param response
     *     The response
     */
    public void setResponse(ConnectListResponse response) {
        this.response = response;
    }

}
