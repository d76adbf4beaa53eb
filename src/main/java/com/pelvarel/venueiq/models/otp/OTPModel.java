/*
 * Gson-mapped wrapper that reads the JSON key "response" into an OTPResponse; Android lint's
 * ParcelCreator check is suppressed, so no CREATOR is declared here.
 */
package com.pelvarel.venueiq.models.otp;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class OTPModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private OTPResponse response;

    public OTPResponse getResponse() {
        return response;
    }

    public void setResponse(OTPResponse response) {
        this.response = response;
    }

}
