/*
 * Carries one delegate row of the connect list. Gson fills its annotated fields from JSON, and
 * Android can pass the object between components as a Parcelable. Its fields match
 * ConnectDetailData's, except that match_interest arrives as a list of integers and a master
 * object is added. writeToParcel and the Parcel constructor move the same subset of fields in the
 * same positional order, since a Parcel holds no field names. locationMap, matchInterest, master
 * and chatPassword are outside that subset, so they come back null from CREATOR.
 */
package com.pelvarel.venueiq.models.connect_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.program_details.LocationMap;

import java.util.List;

/**
 * Gson fills the fields by reflection after calling the public no-argument constructor, so the
 * setters are not part of parsing.
 */
public class ConnectListData implements Parcelable{

    /**
     * Must be non-null before writeToParcel, which writes it with writeInt; a null throws
     * NullPointerException while unboxing.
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
    /**
     * Boxed flag that is null when show_participation is absent; unboxing it without a check
     * throws.
     */
    @SerializedName("show_participation")
    @Expose
    private Integer showParticipation;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Mapped from the JSON key experience through the annotation; the field name itself plays no
     * part in parsing.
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
    /**
     * Parsed from JSON but not parceled, so an instance rebuilt through CREATOR has it null.
     */
    @SerializedName("chat_password")
    @Expose
    private String chatPassword;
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
     * Stored as an Integer; a created_at value that is not a number makes Gson's parse of the
     * reply fail.
     */
    @SerializedName("created_at")
    @Expose
    private Integer createdAt;
    @SerializedName("updated_at")
    @Expose
    private Integer updatedAt;
    
    /**
     * From here through canCreateMeeting, fields are parceled after updatedAt in declaration
     * order.
     */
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
    
    @SerializedName("can_chat")
    @Expose
    private Integer canChat;
    
    /**
     * Null when can_create_meeting is missing; test for null before comparing with an int.
     */
    @SerializedName("can_create_meeting")
    @Expose
    private Integer canCreateMeeting;
    
    
    
    
    
    

    public Integer getCanChat() {
        return canChat;
    }

    public void setCanChat(Integer canChat) {
        this.canChat = canChat;
    }

    public Integer getCanCreateMeeting() {
        return canCreateMeeting;
    }

    public void setCanCreateMeeting(Integer canCreateMeeting) {
        this.canCreateMeeting = canCreateMeeting;
    }

    /**
     * Placed among the accessors but still mapped by Gson; it is not written to the parcel.
     */
    @SerializedName("location_map")
    @Expose
    private LocationMap locationMap;

    public LocationMap getLocationMap() {
        return locationMap;
    }

    public void setLocationMap(LocationMap locationMap) {
        this.locationMap = locationMap;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Null unless the reply has a match_interest array, in which case Gson fills a List of
     * Integer. Same key as in ConnectDetailData but a different element type here; not parceled.
     */
    @SerializedName("match_interest")
    @Expose
    private List<Integer> matchInterest = null;

    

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

    /**
     * Nested object under the master key; not parceled, so it is null on an unparceled copy.
     */
    @SerializedName("master")
    @Expose
    private Master master;
    
    
    
    
    
    
    
    public List<Integer> getMatchInterest() {
        return matchInterest;
    }

    /**
     * Keeps the caller's list by reference, so later edits to it show through getMatchInterest.
     */
    public void setMatchInterest(List<Integer> matchInterest) {
        this.matchInterest = matchInterest;
    }

    /**
     * Returns only what Gson or setMaster stored; null after a parcel round trip.
     */
    public Master getMaster() {
        return master;
    }

    public void setMaster(Master master) {
        this.master = master;
    }

    /**
     * 
     * @return
     *     The delegateId
     */
    public Integer getDelegateId() {
        // Non-null on any copy built from a Parcel, since the constructor boxes it from readInt.
        return delegateId;
    }

    /**
     * 
     * @param delegateId
     *     The delegate_id
     */
    public void setDelegateId(Integer delegateId) {
        // A null id is accepted here but makes a later writeToParcel throw.
        this.delegateId = delegateId;
    }

    /**
     * 
     * @return
     *     The conference
     */
    public String getConference() {
        return conference;
    }

    /**
     * 
     * @param conference
     *     The conference
     */
    public void setConference(String conference) {
        this.conference = conference;
    }

    /**
     * 
     * @return
     *     The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * 
     * @param firstName
     *     The first_name
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * 
     * @return
     *     The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * 
     * @param lastName
     *     The last_name
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * 
     * @return
     *     The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The company
     */
    public String getCompany() {
        return company;
    }

    /**
     * 
     * @param company
     *     The company
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * 
     * @return
     *     The showParticipation
     */
    public Integer getShowParticipation() {
        return showParticipation;
    }

    /**
     * 
     * @param showParticipation
     *     The show_participation
     */
    public void setShowParticipation(Integer showParticipation) {
        this.showParticipation = showParticipation;
    }

    /**
     * 
     * @return
     *     The designation
     */
    public String getDesignation() {
        return designation;
    }

    /**
     * 
     * @param designation
     *     The designation
     */
    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     * 
     * @return
     *     The experiance
     */
    public String getExperiance() {
        // Returns the value parsed from the JSON key experience.
        return experiance;
    }

    /**
     * 
     * @param experiance
     *     The experiance
     */
    public void setExperiance(String experiance) {
        this.experiance = experiance;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The linkedinProfileUrl
     */
    public String getLinkedinProfileUrl() {
        return linkedinProfileUrl;
    }

    /**
     * 
     * @param linkedinProfileUrl
     *     The linkedin_profile_url
     */
    public void setLinkedinProfileUrl(String linkedinProfileUrl) {
        this.linkedinProfileUrl = linkedinProfileUrl;
    }

    /**
     * 
     * @return
     *     The linkedinProfileTitle
     */
    public String getLinkedinProfileTitle() {
        return linkedinProfileTitle;
    }

    /**
     * 
     * @param linkedinProfileTitle
     *     The linkedin_profile_title
     */
    public void setLinkedinProfileTitle(String linkedinProfileTitle) {
        this.linkedinProfileTitle = linkedinProfileTitle;
    }

    /**
     * 
     * @return
     *     The linkedinProfileImage
     */
    public String getLinkedinProfileImage() {
        return linkedinProfileImage;
    }

    /**
     * 
     * @param linkedinProfileImage
     *     The linkedin_profile_image
     */
    public void setLinkedinProfileImage(String linkedinProfileImage) {
        this.linkedinProfileImage = linkedinProfileImage;
    }

    /**
     * 
     * @return
     *     The interests
     */
    public String getInterests() {
        return interests;
    }

    /**
     * 
     * @param interests
     *     The interests
     */
    public void setInterests(String interests) {
        this.interests = interests;
    }

    /**
     * 
     * @return
     *     The source
     */
    public Integer getSource() {
        return source;
    }

    /**
     * 
     * @param source
     *     The source
     */
    public void setSource(Integer source) {
        this.source = source;
    }

    /**
     * 
     * @return
     *     The chatId
     */
    public Integer getChatId() {
        return chatId;
    }

    /**
     * 
     * @param chatId
     *     The chat_id
     */
    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    /**
     * 
     * @return
     *     The chatLogin
     */
    public String getChatLogin() {
        return chatLogin;
    }

    /**
     * 
     * @param chatLogin
     *     The chat_login
     */
    public void setChatLogin(String chatLogin) {
        this.chatLogin = chatLogin;
    }

    /**
     * 
     * @return
     *     The chatPassword
     */
    public String getChatPassword() {
        // Null on an instance read from a Parcel, because this field is not written there.
        return chatPassword;
    }

    /**
     * 
     * @param chatPassword
     *     The chat_password
     */
    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

    /**
     * 
     * @return
     *     The hasVisit
     */
    public String getHasVisit() {
        return hasVisit;
    }

    /**
     * 
     * @param hasVisit
     *     The has_visit
     */
    public void setHasVisit(String hasVisit) {
        this.hasVisit = hasVisit;
    }

    /**
     * 
     * @return
     *     The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The lastLoginTime
     */
    public String getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * 
     * @param lastLoginTime
     *     The last_login_time
     */
    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * 
     * @return
     *     The createdAt
     */
    public Integer getCreatedAt() {
        return createdAt;
    }

    /**
     * 
     * @param createdAt
     *     The created_at
     */
    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * 
     * @return
     *     The updatedAt
     */
    public Integer getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 
     * @param updatedAt
     *     The updated_at
     */
    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a fixed sequence that the Parcel constructor reads back by position. Any change to
     * the list or order here needs the same change in the constructor, or later fields are read
     * from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes delegateId, so a null id throws before anything is written.
        dest.writeInt(this.delegateId);
        dest.writeString(this.conference);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.company);
        // writeValue adds a type tag, so a null Integer round-trips as null.
        dest.writeValue(this.showParticipation);
        dest.writeString(this.designation);
        dest.writeString(this.experiance);
        dest.writeString(this.description);
        dest.writeString(this.linkedinProfileUrl);
        dest.writeString(this.linkedinProfileTitle);
        dest.writeString(this.linkedinProfileImage);
        dest.writeString(this.interests);
        dest.writeValue(this.source);
        dest.writeValue(this.chatId);
        dest.writeString(this.chatLogin);
        // chatPassword is not written between chatLogin and hasVisit; the constructor skips it at
        // the same point.
        dest.writeString(this.hasVisit);
        dest.writeValue(this.status);
        dest.writeString(this.lastLoginTime);
        dest.writeValue(this.createdAt);
        dest.writeValue(this.updatedAt);
        dest.writeString(this.lastLocation);
        dest.writeValue(this.isFavourite);
        dest.writeValue(this.gripMatchStatus);
        dest.writeString(this.image);
        dest.writeValue(this.canChat);
        // locationMap, matchInterest and master are not written, so all three are null in a
        // rebuilt copy.
        dest.writeValue(this.canCreateMeeting);
    }

    /**
     * Used by Gson and by callers building an object by hand; every field starts null.
     */
    public ConnectListData() {
    }

    /**
     * Reads the sequence written by writeToParcel; fields that were never written keep their
     * default of null.
     */
    protected ConnectListData(Parcel in) {
        // Paired with writeInt; switching either side to readValue or writeValue would shift every
        // later field.
        this.delegateId = in.readInt();
        this.conference = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.company = in.readString();
        // readValue yields the Integer or null that writeValue stored; the cast holds because only
        // Integers sit at this position.
        this.showParticipation = (Integer) in.readValue(Integer.class.getClassLoader());
        this.designation = in.readString();
        this.experiance = in.readString();
        this.description = in.readString();
        this.linkedinProfileUrl = in.readString();
        this.linkedinProfileTitle = in.readString();
        this.linkedinProfileImage = in.readString();
        this.interests = in.readString();
        this.source = (Integer) in.readValue(Integer.class.getClassLoader());
        this.chatId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.chatLogin = in.readString();
        this.hasVisit = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lastLoginTime = in.readString();
        this.createdAt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updatedAt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lastLocation = in.readString();
        this.isFavourite = (Integer) in.readValue(Integer.class.getClassLoader());
        this.gripMatchStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.image = in.readString();
        this.canChat = (Integer) in.readValue(Integer.class.getClassLoader());
        // Final read, matched to the final write in writeToParcel.
        this.canCreateMeeting = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the class from a
     * Parcel.
     */
    public static final Parcelable.Creator<ConnectListData> CREATOR = new Parcelable.Creator<ConnectListData>() {
        @Override
        public ConnectListData createFromParcel(Parcel source) {
            // Defers to the protected constructor so the read order is kept in one place.
            return new ConnectListData(source);
        }

        @Override
        public ConnectListData[] newArray(int size) {
            // Returns a null-filled array of the given size for Android's typed-array reads.
            return new ConnectListData[size];
        }
    };
}
