/*
 * Outermost Gson target for the server-time reply; "response" becomes a ServerTimeResponse, whose
 * data holds the timestamp, and stays null when absent.
 */
package com.pelvarel.venueiq.models.scavanger_hunt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

public class ServerTimeModel extends BaseModel {
    @SerializedName("response")
    @Expose
    private ServerTimeResponse response;

    public ServerTimeResponse getResponse() {
        return response;
    }

    public void setResponse(ServerTimeResponse response) {
        this.response = response;
    }
}
