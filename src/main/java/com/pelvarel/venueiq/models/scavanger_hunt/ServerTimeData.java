/*
 * Holds the server's current timestamp, parsed by Gson from "current_server_timestamp".
 */
package com.pelvarel.venueiq.models.scavanger_hunt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerTimeData {

    /**
     * Boxed, so it is null when the key is absent; a value above 2147483647 does not fit an
     * Integer and fails the parse.
     */
    @SerializedName("current_server_timestamp")
    @Expose
    private Integer currentServerTimestamp;

    public Integer getCurrentServerTimestamp() {
        return currentServerTimestamp;
    }

    public void setCurrentServerTimestamp(Integer currentServerTimestamp) {
        this.currentServerTimestamp = currentServerTimestamp;
    }

}
