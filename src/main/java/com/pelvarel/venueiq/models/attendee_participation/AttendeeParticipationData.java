/*
 * Gson model of one participation entry: name and location text plus start and end dates read from
 * "start_date" and "end_date" as whole numbers. The boxed fields stay null when their key is
 * absent.
 */
package com.pelvarel.venueiq.models.attendee_participation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendeeParticipationData {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("start_date")
    @Expose
    private Integer startDate;

    @SerializedName("end_date")
    @Expose
    private Integer endDate;

    public String getName() {
        return name;
    }

    /**
     * The name is the only field that can be changed after parsing.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

}
