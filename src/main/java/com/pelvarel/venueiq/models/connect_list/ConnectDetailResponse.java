/*
 * Extends BaseResponse with one data object that Gson fills as a ConnectDetailData; when the JSON
 * has no data key or it is null, the field stays null.
 */
package com.pelvarel.venueiq.models.connect_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class ConnectDetailResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ConnectDetailData data = null;

    /**
     * 
     * @return
     *     The data
     */
    public ConnectDetailData getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(ConnectDetailData data) {
        this.data = data;
    }

}
