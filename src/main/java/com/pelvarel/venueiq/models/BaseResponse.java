package com.pelvarel.venueiq.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Inner envelope, the "response" object: {"status":…, "message":…, "data":…}; each XResponse
 * adds its "data".
 */
public class BaseResponse {

    /**
     * Independent of the outer envelope's status; either may be false on its own.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
