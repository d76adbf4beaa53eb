/*
 * A hall's beacon entry: title and message text plus its list of BeaconObject values. The list is
 * null rather than empty when the JSON has no "beacons".
 */
package com.pelvarel.venueiq.models.hall_beacon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HallBeaconData {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("beacons")
    @Expose
    private List<BeaconObject> beacons = null;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public List<BeaconObject> getBeacons() {
        return beacons;
    }

}
