/*
 * Payload of the version reply. It has one Integer per content section, keyed program, speaker,
 * sponsor, mentor and category, plus the nested app_settings object parsed into AppSettings. Gson
 * fills each field from its key and leaves it null when that key is absent.
 */
package com.pelvarel.venueiq.models.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionData {

    /**
     * Boxed so that a missing key stays null rather than 0. Compare values with equals, not ==,
     * because Integer identity only holds for values in the small cached range from -128 to 127.
     */
    @SerializedName("program")
    @Expose
    private Integer program;
    @SerializedName("speaker")
    @Expose
    private Integer speaker;
    @SerializedName("sponsor")
    @Expose
    private Integer sponsor;
    @SerializedName("mentor")
    @Expose
    private Integer mentor;
    @SerializedName("category")
    @Expose
    private Integer category;
    /**
     * Parsed as a nested AppSettings object. It is null when the reply omits app_settings, so
     * check getAppSettings() before reading either flag.
     */
    @SerializedName("app_settings")
    @Expose
    private AppSettings appSettings;

    public Integer getProgram() {
        return program;
    }

    public void setProgram(Integer program) {
        this.program = program;
    }

    public Integer getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Integer speaker) {
        this.speaker = speaker;
    }

    public Integer getSponsor() {
        return sponsor;
    }

    public void setSponsor(Integer sponsor) {
        this.sponsor = sponsor;
    }

    public Integer getMentor() {
        return mentor;
    }

    public void setMentor(Integer mentor) {
        this.mentor = mentor;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

}
