/*
 * Inner "response" object of the session abstract reply. It holds one ViewAbstractForSessionData
 * object under "data", which is null when the key is missing.
 */
package com.pelvarel.venueiq.models.view_abstract_session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class ViewAbstractForSessionResponse extends BaseResponse{

    @SerializedName("data")
    @Expose
    private ViewAbstractForSessionData data;

    public ViewAbstractForSessionData getData() {
        return data;
    }

    public void setData(ViewAbstractForSessionData data) {
        this.data = data;
    }
}
