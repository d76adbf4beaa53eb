/*
 * Maps one JSON object to its single "thing_id" number, which stays null when the key is missing
 * or null.
 */
package com.pelvarel.venueiq.models.grip_match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonHandshakes {

@SerializedName("thing_id")
@Expose
private Integer thingId;

public Integer getThingId() {
return thingId;
}

public void setThingId(Integer thingId) {
this.thingId = thingId;
}

}
