/*
 * Holds one delegate's profile as Gson parses it from snake_case JSON keys, and lets an instance
 * travel between Android components as a Parcelable. Getters and setters pass field values through
 * unchanged, with no validation or defaults. writeToParcel flattens the fields into a Parcel in
 * one fixed order, and CREATOR rebuilds an instance through the protected Parcel constructor,
 * which reads them back in exactly that order. chatPassword, matchInterest and master are not in
 * that sequence, so they are null on any instance rebuilt from a Parcel.
 */
package com.pelvarel.venueiq.models.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectListData implements Parcelable {

    /**
     * Numeric fields are boxed Integers, so a JSON null or missing key leaves them null; unboxing
     * such a value into an int throws NullPointerException.
     */
    @SerializedName("delegate_id")
    @Expose
    private Integer delegateId;

    @SerializedName("conference")
    @Expose
    private String conference;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("show_participation")
    @Expose
    private Integer showParticipation;
    @SerializedName("designation")
    @Expose
    private String designation;

    /**
     * The JSON key is "experience"; only the Java field and its accessors use the spelling
     * experiance, so renaming them does not affect parsing.
     */
    @SerializedName("experience")
    @Expose
    private String experiance;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("linkedin_profile_url")
    @Expose
    private String linkedinProfileUrl;

    @SerializedName("linkedin_profile_title")
    @Expose
    private String linkedinProfileTitle;

    @SerializedName("linkedin_profile_image")
    @Expose
    private String linkedinProfileImage;

    @SerializedName("interests")
    @Expose
    private String interests;

    @SerializedName("source")
    @Expose
    private Integer source;

    @SerializedName("chat_id")
    @Expose
    private Integer chatId;

    @SerializedName("chat_login")
    @Expose
    private String chatLogin;

    @SerializedName("chat_password")
    @Expose
    private String chatPassword;

    /**
     * Kept as a String; Gson reads a JSON number or boolean here as its text, for example 1
     * becomes "1", so callers must compare against strings.
     */
    @SerializedName("has_visit")
    @Expose
    private String hasVisit;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("last_login_time")
    @Expose
    private String lastLoginTime;

    /**
     * created_at and updated_at must fit a 32-bit int; a JSON number above 2147483647 makes Gson
     * fail the whole parse.
     */
    @SerializedName("created_at")
    @Expose
    private Integer createdAt;

    @SerializedName("updated_at")
    @Expose
    private Integer updatedAt;

    @SerializedName("last_location")
    @Expose
    private String lastLocation;


    @SerializedName("is_favourite")
    @Expose
    private Integer isFavourite;

    @SerializedName("grip_match_status")
    @Expose
    private Integer gripMatchStatus;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * A flat list of integers from the top-level "match_interest" key, separate from the
     * MatchInterest objects Gson places inside master.
     */
    @SerializedName("match_interest")
    @Expose
    private List<Integer> matchInterest = null;

    @SerializedName("master")
    @Expose
    private Master master;


    public List<Integer> getMatchInterest() {
        return matchInterest;
    }

    public void setMatchInterest(List<Integer> matchInterest) {
        this.matchInterest = matchInterest;
    }

    public Master getMaster() {
        return master;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    /**
     * Public no-arg constructor, which Gson uses when present, so field initializers such as
     * matchInterest = null run before keys are applied and every field starts null.
     */
    public ConnectListData() {
    }

    public Integer getDelegateId() {
        return delegateId;
    }

    public void setDelegateId(Integer delegateId) {
        this.delegateId = delegateId;
    }

    public String getConference() {
        return conference;
    }

    public void setConference(String conference) {
        this.conference = conference;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getShowParticipation() {
        return showParticipation;
    }

    public void setShowParticipation(Integer showParticipation) {
        this.showParticipation = showParticipation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getExperiance() {
        return experiance;
    }

    public void setExperiance(String experiance) {
        this.experiance = experiance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkedinProfileUrl() {
        return linkedinProfileUrl;
    }

    public void setLinkedinProfileUrl(String linkedinProfileUrl) {
        this.linkedinProfileUrl = linkedinProfileUrl;
    }

    public String getLinkedinProfileTitle() {
        return linkedinProfileTitle;
    }

    public void setLinkedinProfileTitle(String linkedinProfileTitle) {
        this.linkedinProfileTitle = linkedinProfileTitle;
    }

    public String getLinkedinProfileImage() {
        return linkedinProfileImage;
    }

    public void setLinkedinProfileImage(String linkedinProfileImage) {
        this.linkedinProfileImage = linkedinProfileImage;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getChatId() {
        return chatId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    public String getChatLogin() {
        return chatLogin;
    }

    public void setChatLogin(String chatLogin) {
        this.chatLogin = chatLogin;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

    public String getHasVisit() {
        return hasVisit;
    }

    public void setHasVisit(String hasVisit) {
        this.hasVisit = hasVisit;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Must read values in the same order and with the same read method as writeToParcel writes
     * them, because a Parcel carries no field names. Swapping the firstName and lastName reads
     * would silently swap the names, while swapping a readString with a readValue would misread
     * every later field.
     */
    protected ConnectListData(Parcel in) {
        // readValue returns whatever writeValue stored, including null, so a missing delegateId
        // survives the round trip; for example 7 goes out as a tagged int and comes back as
        // Integer 7.
        delegateId = (Integer) in.readValue(Integer.class.getClassLoader());
        // readString also restores null, because writeString records a null string distinctly from
        // an empty one.
        conference = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        company = in.readString();
        showParticipation = (Integer) in.readValue(Integer.class.getClassLoader());
        designation = in.readString();
        experiance = in.readString();
        description = in.readString();
        linkedinProfileUrl = in.readString();
        linkedinProfileTitle = in.readString();
        linkedinProfileImage = in.readString();
        interests = in.readString();
        source = (Integer) in.readValue(Integer.class.getClassLoader());
        chatId = (Integer) in.readValue(Integer.class.getClassLoader());
        // chatLogin is followed directly by hasVisit here and in writeToParcel; a field added to
        // one sequence must go in at the same position in the other.
        chatLogin = in.readString();
        hasVisit = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        lastLoginTime = in.readString();
        createdAt = (Integer) in.readValue(Integer.class.getClassLoader());
        updatedAt = (Integer) in.readValue(Integer.class.getClassLoader());
        lastLocation = in.readString();
        isFavourite = (Integer) in.readValue(Integer.class.getClassLoader());
        gripMatchStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // image is the last slot in both sequences; appending a new field after it in each method
        // keeps the existing pairs aligned.
        image = in.readString();
    }

    /**
     * Android requires a public static final field named CREATOR to unparcel this type; without
     * it, reading a ConnectListData from a Parcel or Intent extra fails at runtime.
     */
    public static final Creator<ConnectListData> CREATOR = new Creator<ConnectListData>() {
        @Override
        public ConnectListData createFromParcel(Parcel in) {
            return new ConnectListData(in);
        }

        @Override
        public ConnectListData[] newArray(int size) {
            // Returns an array of the given size with every element null, used when unparceling
            // arrays of this type.
            return new ConnectListData[size];
        }
    };

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Integer isFavourite) {
        this.isFavourite = isFavourite;
    }

    public Integer getGripMatchStatus() {
        return gripMatchStatus;
    }

    public void setGripMatchStatus(Integer gripMatchStatus) {
        this.gripMatchStatus = gripMatchStatus;
    }


    public String getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(String lastLocation) {
        this.lastLocation = lastLocation;
    }


    @Override
    public int describeContents() {
        // 0 declares that the flattened form holds no file descriptors, which holds since only
        // Integers and Strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue, used for each Integer, writes a type tag before the value, so null is stored
        // as its own tag and later reads stay aligned.
        dest.writeValue(delegateId);
        dest.writeString(conference);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(company);
        dest.writeValue(showParticipation);
        dest.writeString(designation);
        dest.writeString(experiance);
        dest.writeString(description);
        dest.writeString(linkedinProfileUrl);
        dest.writeString(linkedinProfileTitle);
        dest.writeString(linkedinProfileImage);
        dest.writeString(interests);
        dest.writeValue(source);
        dest.writeValue(chatId);
        dest.writeString(chatLogin);
        dest.writeString(hasVisit);
        dest.writeValue(status);
        dest.writeString(lastLoginTime);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
        dest.writeString(lastLocation);
        dest.writeValue(isFavourite);
        dest.writeValue(gripMatchStatus);
        dest.writeString(image);
    }

}
