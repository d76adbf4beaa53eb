/*
 * Gson maps "data" onto SessionRegistrationData; since that class has no fields, getData returns
 * either an empty instance or null when the key is absent or null.
 */
package com.pelvarel.venueiq.models.session_registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class SessionRegistrationResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private SessionRegistrationData data;



    public SessionRegistrationData getData() {
        return data;
    }

    public void setData(SessionRegistrationData data) {
        this.data = data;
    }
}
