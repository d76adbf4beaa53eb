/*
 * Gson maps the reply's "data" object, not an array, onto one ConnectListData profile.
 */
package com.pelvarel.venueiq.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class ConnectDetailResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ConnectListData data = null;

    /**
     * Null when "data" is absent or JSON null; a JSON array under that key would fail the parse.
     */
    public ConnectListData getData() {
        return data;
    }

    public void setData(ConnectListData data) {
        this.data = data;
    }

}
