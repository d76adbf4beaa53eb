/*
 * A speaker record that Gson fills from a speaker list reply and that can be rebuilt from a
 * Parcel. It extends BaseModel, whose parcel data comes first on both sides: writeToParcel calls
 * super.writeToParcel before writing its own fields, and the Parcel constructor calls super(in)
 * before reading them. Every field has a setter as well as a getter, so code can build or change a
 * row too.
 */
package com.pelvarel.venueiq.models.speaker_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.model.BaseModel;

/**
 * One speaker row; "deleted" is 0 for a live speaker.
 */
public class SpeakerListData extends BaseModel {

    /**
     * Boxed, so a row without "speaker_id" leaves null; writeValue and readValue below keep that
     * null.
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

    @SerializedName("website")
    @Expose
    private String website;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * The website and the four social links are plain strings as the reply gives them; any may be
     * null, and writeString keeps null across a parcel.
     */
    @SerializedName("facebook_url")
    @Expose
    private String facebookUrl;

    @SerializedName("linkedin_url")
    @Expose
    private String linkedinUrl;

    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;

    @SerializedName("google_plus_url")
    @Expose
    private String googlePlusUrl;

    @SerializedName("deleted")
    @Expose
    private Integer deleted;

    /**
     * A number from "updated_at", kept as received; this class never compares or converts it.
     */
    @SerializedName("updated_at")
    @Expose
    private Integer updatedAt;

    public SpeakerListData() {
    }

    public Integer getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(Integer speakerId) {
        this.speakerId = speakerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getGooglePlusUrl() {
        return googlePlusUrl;
    }

    public void setGooglePlusUrl(String googlePlusUrl) {
        this.googlePlusUrl = googlePlusUrl;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns 0, so the parcel declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseModel's part goes first to match super(in) in the constructor; after it come
        // speakerId, name, designation, website, description, image, the four social links,
        // deleted and updatedAt.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.speakerId);
        dest.writeString(this.name);
        dest.writeString(this.designation);
        dest.writeString(this.website);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.facebookUrl);
        dest.writeString(this.linkedinUrl);
        dest.writeString(this.twitterUrl);
        dest.writeString(this.googlePlusUrl);
        dest.writeValue(this.deleted);
        dest.writeValue(this.updatedAt);
    }

    protected SpeakerListData(Parcel in) {
        // Consumes BaseModel's portion of the parcel, so the reads below start where this class's
        // own fields began in writeToParcel.
        super(in);
        this.speakerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.designation = in.readString();
        this.website = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.facebookUrl = in.readString();
        this.linkedinUrl = in.readString();
        this.twitterUrl = in.readString();
        this.googlePlusUrl = in.readString();
        // The cast relies on writeValue having put an Integer or null at this position; if the two
        // sequences drift apart, this read can meet a different type and throw ClassCastException.
        this.deleted = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updatedAt = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * This class's own CREATOR, so unparcelling yields a SpeakerListData, with BaseModel's part
     * read through super(in).
     */
    public static final Parcelable.Creator<SpeakerListData> CREATOR = new Parcelable.Creator<SpeakerListData>() {
        @Override
        public SpeakerListData createFromParcel(Parcel source) {
            return new SpeakerListData(source);
        }

        @Override
        public SpeakerListData[] newArray(int size) {
            return new SpeakerListData[size];
        }
    };

}
