/*
 * Holds one speaker of a program's details, filled by Gson from the JSON keys named in each
 * @SerializedName and read back only through getters; Serializable lets instances go through Java
 * serialization.
 */
package com.pelvarel.venueiq.models.program_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgramDetailsSpeakerData implements Serializable {

    /**
     * An Integer, not int, so an absent or null speaker_id stays null rather than 0, and callers
     * that unbox it must check first.
     */
    @SerializedName("speaker_id")
    @Expose
    private Integer speakerId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("designation")
    @Expose
    private String designation;

    @SerializedName("company")
    @Expose
    private String company;

    @SerializedName("image")
    @Expose
    private String image;

    public Integer getSpeakerId() {
        return speakerId;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCompany() {
        return company;
    }

    public String getImage() {
        return image;
    }

}
