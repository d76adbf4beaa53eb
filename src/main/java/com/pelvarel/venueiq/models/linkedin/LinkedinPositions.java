/*
 * Positions wrapper: the "_total" count and the "values" list of LinkedinValue. total stays 0 and
 * values stays null when absent.
 */
package com.pelvarel.venueiq.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LinkedinPositions {

    @SerializedName("_total")
    @Expose
    private int total;

    @SerializedName("values")
    @Expose
    private List<LinkedinValue> values = null;

    public int getTotal() {
        return total;
    }

    public List<LinkedinValue> getValues() {
        return values;
    }

}
