/*
 * Gson maps the reply's "data" object onto ScavangerHuntData next to BaseResponse's fields;
 * getData returns null when that key is absent or null.
 */
package com.pelvarel.venueiq.models.scavanger_hunt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class ScavangerHuntResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ScavangerHuntData data;

    public ScavangerHuntData getData() {
        return data;
    }

    public void setData(ScavangerHuntData data) {
        this.data = data;
    }

}
