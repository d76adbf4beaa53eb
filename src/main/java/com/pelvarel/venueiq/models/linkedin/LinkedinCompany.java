/*
 * The company object inside one LinkedIn position; only its "name" is read.
 */
package com.pelvarel.venueiq.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedinCompany {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
