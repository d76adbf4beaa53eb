/*
 * Inner "response" object of the version reply. It carries a single VersionData under "data",
 * which stays null if that key is absent.
 */
package com.pelvarel.venueiq.models.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class VersionResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

}
