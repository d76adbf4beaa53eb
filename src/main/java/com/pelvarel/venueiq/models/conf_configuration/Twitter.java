/*
 * Holds the "tags" and "share" strings parsed by Gson; both stay null when absent from the JSON.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Twitter {

    @SerializedName("tags")
    @Expose
    private String tags;

    @SerializedName("share")
    @Expose
    private String share;

    public String getTags() {
        return tags;
    }

    public String getShare() {
        return share;
    }

}
