/*
 * Gson model of one interest with id and name; only the name has a getter.
 */
package com.pelvarel.venueiq.models.connect_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchInterest {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
