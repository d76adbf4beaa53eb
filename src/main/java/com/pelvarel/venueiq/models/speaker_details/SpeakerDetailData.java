/*
 * A speaker's detail reply as read by Gson: designation, website, image and description strings,
 * plus a "session" list of ProgramListData items. It holds no speaker id or name of its own.
 */
package com.pelvarel.venueiq.models.speaker_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.program_list.ProgramListData;

import java.util.List;

public class SpeakerDetailData {

    @SerializedName("designation")
    @Expose
    private String designation;

    @SerializedName("website")
    @Expose
    private String website;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Null, not empty, when the reply lacks "session".
     */
    @SerializedName("session")
    @Expose
    private List<ProgramListData> session = null;

    public String getDesignation() {
        return designation;
    }

    public String getWebsite() {
        return website;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public List<ProgramListData> getSession() {
        return session;
    }

}
