/*
 * Outermost Gson target for a session registration reply; the "response" object becomes a
 * SessionRegistrationResponse, or null when that key is absent.
 */
package com.pelvarel.venueiq.models.session_registration;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Silences lint's missing-CREATOR warning; no CREATOR is declared here.
 */
@SuppressLint("ParcelCreator")
public class SessionRegistrationModel  extends BaseModel {

    @SerializedName("response")
    @Expose
    private SessionRegistrationResponse response;

    public SessionRegistrationResponse getResponse() {
        return response;
    }

    public void setResponse(SessionRegistrationResponse response) {
        this.response = response;
    }

}
