package com.pelvarel.venueiq.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Outer envelope of every API answer: {"status":…, "message":…, "response":{…}}; each XModel
 * adds its "response".
 */
public class BaseModel {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * False when "status" is absent from the answer.
     */
    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
