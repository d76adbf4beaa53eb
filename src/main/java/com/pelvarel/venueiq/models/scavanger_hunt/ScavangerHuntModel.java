/*
 * Outermost Gson target for a ScavangerHunt reply: the "response" object becomes a
 * ScavangerHuntResponse, read back through getResponse and null when the key is missing.
 */
package com.pelvarel.venueiq.models.scavanger_hunt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

public class ScavangerHuntModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private ScavangerHuntResponse response;

    public ScavangerHuntResponse getResponse() {
        return response;
    }

    public void setResponse(ScavangerHuntResponse response) {
        this.response = response;
    }

}
