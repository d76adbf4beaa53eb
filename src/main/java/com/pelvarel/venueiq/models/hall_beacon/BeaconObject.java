/*
 * One beacon's "major" and "minor" values, parsed by Gson into strings; either stays null when
 * absent.
 */
package com.pelvarel.venueiq.models.hall_beacon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeaconObject {

    @SerializedName("major")
    @Expose
    private String major;

    @SerializedName("minor")
    @Expose
    private String minor;

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

}
