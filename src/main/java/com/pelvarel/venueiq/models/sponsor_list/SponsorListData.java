/*
 * A sponsor record that Gson fills from a sponsor list reply, with a setter for every field and
 * parcel support on top of BaseModel. BaseModel's parcel data comes before this class's fields on
 * both sides: writeToParcel starts with super.writeToParcel, and the Parcel constructor starts
 * with super(in). The thirteen fields are then written and read in one fixed sequence.
 */
package com.pelvarel.venueiq.models.sponsor_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.model.BaseModel;

/**
 * One sponsor row; "deleted" is 0 for a live sponsor.
 */
public class SponsorListData extends BaseModel {

    @SerializedName("sponsor_id")
    @Expose
    private Integer sponsorId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A free-form type string from the reply; its values are not checked here.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("website")
    @Expose
    private String website;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("facebook_url")
    @Expose
    private String facebookUrl;

    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;

    @SerializedName("google_plus_url")
    @Expose
    private String googlePlusUrl;

    /**
     * Boxed, so a sponsor without "order" has null rather than 0; nothing in this class sorts by
     * it.
     */
    @SerializedName("order")
    @Expose
    private Integer order;

    /**
     * Hall details arrive as one string, unlike the structured map data in LocationMap.
     */
    @SerializedName("hall_detail")
    @Expose
    private String hallDetail;

    @SerializedName("deleted")
    @Expose
    private Integer deleted;

    @SerializedName("updated_at")
    @Expose
    private Integer updatedAt;

    /**
     * No-argument constructor for Gson and for code that fills a sponsor through the setters.
     */
    public SponsorListData() {
    }

    public Integer getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(Integer sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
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

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getHallDetail() {
        return hallDetail;
    }

    public void setHallDetail(String hallDetail) {
        this.hallDetail = hallDetail;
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

    @Override
    public int describeContents() {
        // 0: this parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseModel's part is written first; then sponsorId, name, type, description, website,
        // logo, the three social links, order, hallDetail, deleted and updatedAt, which the
        // constructor below reads in the same order.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.sponsorId);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.website);
        dest.writeString(this.logo);
        dest.writeString(this.facebookUrl);
        dest.writeString(this.twitterUrl);
        dest.writeString(this.googlePlusUrl);
        // order goes through writeValue, like the id and the numbers below, so a null survives the
        // round trip; writeInt would need a non-null int.
        dest.writeValue(this.order);
        dest.writeString(this.hallDetail);
        dest.writeValue(this.deleted);
        dest.writeValue(this.updatedAt);
    }

    protected SponsorListData(Parcel in) {
        // Reads BaseModel's part before this class's fields, mirroring the start of writeToParcel.
        super(in);
        this.sponsorId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.type = in.readString();
        this.description = in.readString();
        this.website = in.readString();
        this.logo = in.readString();
        this.facebookUrl = in.readString();
        this.twitterUrl = in.readString();
        this.googlePlusUrl = in.readString();
        // This cast matches the writeValue of order above; moving a line on only one side would
        // pair this read with a string and corrupt the object.
        this.order = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hallDetail = in.readString();
        this.deleted = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updatedAt = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * CREATOR for this subclass, so unparcelling builds a SponsorListData through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<SponsorListData> CREATOR = new Parcelable.Creator<SponsorListData>() {
        @Override
        public SponsorListData createFromParcel(Parcel source) {
            return new SponsorListData(source);
        }

        @Override
        public SponsorListData[] newArray(int size) {
            return new SponsorListData[size];
        }
    };

}
