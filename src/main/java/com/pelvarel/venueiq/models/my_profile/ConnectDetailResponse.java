/*
 * Holds one ConnectListData object, not a list, under the JSON key data.
 */
package com.pelvarel.venueiq.models.my_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class ConnectDetailResponse extends BaseResponse {

    /**
     * 
     * @return The data
     */
    public ConnectListData getData() {
        return data;
    }

    /**
     * 
     * @param data
     *            The data
     */
    public void setData(ConnectListData data) {
        this.data = data;
    }

    /**
     * Stays null when the JSON has no data key or sends data as null.
     */
    @SerializedName("data")
    @Expose
    private ConnectListData data = null;

}
