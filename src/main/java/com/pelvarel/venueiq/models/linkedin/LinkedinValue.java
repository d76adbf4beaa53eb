/*
 * One position: the job title and a nested company object, which is null when absent, so
 * getCompany().getName() needs a check.
 */
package com.pelvarel.venueiq.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedinValue {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("company")
    @Expose
    private LinkedinCompany company;

    public String getTitle() {
        return title;
    }

    public LinkedinCompany getCompany() {
        return company;
    }

}
