/*
 * Gson model of a LinkedIn profile: names, e-mail, headline, industry, summary, picture and public
 * profile URLs, and a nested positions object. The camelCase names in @SerializedName must match
 * the JSON keys exactly. Any missing key leaves its field null.
 */
package com.pelvarel.venueiq.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile answer of LinkedIn's people API (v1 field names), as the sign-in screen hands it on.
 */
public class LinkedinLoginModel {

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("emailAddress")
    @Expose
    private String emailAddress;

    @SerializedName("headline")
    @Expose
    private String headline;

    @SerializedName("industry")
    @Expose
    private String industry;

    @SerializedName("summary")
    @Expose
    private String summary;

    @SerializedName("pictureUrl")
    @Expose
    private String pictureUrl;

    @SerializedName("publicProfileUrl")
    @Expose
    private String publicProfileUrl;

    /**
     * Reaching a company name goes getPositions().getValues().get(i).getCompany().getName(), and
     * each step may be null.
     */
    @SerializedName("positions")
    @Expose
    private LinkedinPositions positions;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getHeadline() {
        return headline;
    }

    public String getIndustry() {
        return industry;
    }

    public String getSummary() {
        return summary;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPublicProfileUrl() {
        return publicProfileUrl;
    }

    public LinkedinPositions getPositions() {
        return positions;
    }

}
