/*
 * Holds one delegate profile record that Gson decodes from JSON, including a nested Master object
 * and a list of integers, and carries it between Android components as a Parcelable. Gson fills
 * the private fields by reflection, using the keys named in @SerializedName. The accessors store
 * and return references without any checks. writeToParcel and the protected Parcel constructor
 * must process the fields in the same order as each other, which differs from the order the fields
 * are declared in. CREATOR routes the framework's unparcelling to that constructor.
 */
package com.pelvarel.venueiq.models.my_profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ConnectListData implements Parcelable {

	/**
	 * Needed explicitly because the Parcel constructor would otherwise leave the class with no
	 * no-argument constructor. An instance made here has every field null, including
	 * matchInterest.
	 */
	public ConnectListData() {
	}

	/**
	 * 
	 * @return The image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * 
	 * @param image
	 *            The image
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * 
	 * @return The isFavourite
	 */
	public Integer getIsFavourite() {
		// Integer rather than boolean, so this holds whatever number the JSON sent, or null if the
		// key was absent.
		return isFavourite;
	}

	/**
	 * 
	 * @param isFavourite
	 *            The is_favourite
	 */
	public void setIsFavourite(Integer isFavourite) {
		this.isFavourite = isFavourite;
	}

	/**
	 * 
	 * @return The gripMatchStatus
	 */
	public Integer getGripMatchStatus() {
		return gripMatchStatus;
	}

	/**
	 * 
	 * @param gripMatchStatus
	 *            The grip_match_status
	 */
	public void setGripMatchStatus(Integer gripMatchStatus) {
		this.gripMatchStatus = gripMatchStatus;
	}

	/**
	 * 
	 * @return The lastLocation
	 */
	public String getLastLocation() {
		return lastLocation;
	}

	/**
	 * 
	 * @param lastLocation
	 *            The last_location
	 */
	public void setLastLocation(String lastLocation) {
		this.lastLocation = lastLocation;
	}

	/**
	 * 
	 * @return The matchInterest
	 */
	public List<Integer> getMatchInterest() {
		// Returns the list itself, not a copy, so changes made through it show up in this object
		// and in anything parcelled from it afterwards.
		return matchInterest;
	}

	/**
	 * 
	 * @param matchInterest
	 *            The match_interest
	 */
	public void setMatchInterest(List<Integer> matchInterest) {
		this.matchInterest = matchInterest;
	}

	/**
	 * 
	 * @return The master
	 */
	public Master getMaster() {
		// Null unless the JSON had a master object or setMaster was called.
		return master;
	}

	/**
	 * 
	 * @param master
	 *            The master
	 */
	public void setMaster(Master master) {
		this.master = master;
	}

	/**
	 * 
	 * @return The delegateId
	 */
	public Integer getDelegateId() {
		return delegateId;
	}

	/**
	 * 
	 * @param delegateId
	 *            The delegate_id
	 */
	public void setDelegateId(Integer delegateId) {
		this.delegateId = delegateId;
	}

	/**
	 * 
	 * @return The conference
	 */
	public String getConference() {
		return conference;
	}

	/**
	 * 
	 * @param conference
	 *            The conference
	 */
	public void setConference(String conference) {
		this.conference = conference;
	}

	/**
	 * 
	 * @return The firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * 
	 * @param firstName
	 *            The first_name
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * 
	 * @return The lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * 
	 * @param lastName
	 *            The last_name
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * 
	 * @return The email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * 
	 * @param email
	 *            The email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 
	 * @return The company
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * 
	 * @param company
	 *            The company
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * 
	 * @return The showParticipation
	 */
	public Integer getShowParticipation() {
		return showParticipation;
	}

	/**
	 * 
	 * @param showParticipation
	 *            The show_participation
	 */
	public void setShowParticipation(Integer showParticipation) {
		this.showParticipation = showParticipation;
	}

	/**
	 * 
	 * @return The designation
	 */
	public String getDesignation() {
		return designation;
	}

	/**
	 * 
	 * @param designation
	 *            The designation
	 */
	public void setDesignation(String designation) {
		this.designation = designation;
	}

	/**
	 * 
	 * @return The experiance
	 */
	public String getExperiance() {
		return experiance;
	}

	/**
	 * 
	 * @param experiance
	 *            The experience
	 */
	public void setExperiance(String experiance) {
		this.experiance = experiance;
	}

	/**
	 * 
	 * @return The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @param description
	 *            The description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 
	 * @return The linkedinProfileUrl
	 */
	public String getLinkedinProfileUrl() {
		return linkedinProfileUrl;
	}

	/**
	 * 
	 * @param linkedinProfileUrl
	 *            The linkedin_profile_url
	 */
	public void setLinkedinProfileUrl(String linkedinProfileUrl) {
		this.linkedinProfileUrl = linkedinProfileUrl;
	}

	/**
	 * 
	 * @return The linkedinProfileTitle
	 */
	public String getLinkedinProfileTitle() {
		return linkedinProfileTitle;
	}

	/**
	 * 
	 * @param linkedinProfileTitle
	 *            The linkedin_profile_title
	 */
	public void setLinkedinProfileTitle(String linkedinProfileTitle) {
		this.linkedinProfileTitle = linkedinProfileTitle;
	}

	/**
	 * 
	 * @return The linkedinProfileImage
	 */
	public String getLinkedinProfileImage() {
		return linkedinProfileImage;
	}

	/**
	 * 
	 * @param linkedinProfileImage
	 *            The linkedin_profile_image
	 */
	public void setLinkedinProfileImage(String linkedinProfileImage) {
		this.linkedinProfileImage = linkedinProfileImage;
	}

	/**
	 * 
	 * @return The interests
	 */
	public String getInterests() {
		return interests;
	}

	/**
	 * 
	 * @param interests
	 *            The interests
	 */
	public void setInterests(String interests) {
		this.interests = interests;
	}

	/**
	 * 
	 * @return The source
	 */
	public Integer getSource() {
		return source;
	}

	/**
	 * 
	 * @param source
	 *            The source
	 */
	public void setSource(Integer source) {
		this.source = source;
	}

	/**
	 * 
	 * @return The chatId
	 */
	public Integer getChatId() {
		return chatId;
	}

	/**
	 * 
	 * @param chatId
	 *            The chat_id
	 */
	public void setChatId(Integer chatId) {
		this.chatId = chatId;
	}

	/**
	 * 
	 * @return The chatLogin
	 */
	public String getChatLogin() {
		return chatLogin;
	}

	/**
	 * 
	 * @param chatLogin
	 *            The chat_login
	 */
	public void setChatLogin(String chatLogin) {
		this.chatLogin = chatLogin;
	}

	/**
	 * 
	 * @return The chatPassword
	 */
	public String getChatPassword() {
		return chatPassword;
	}

	/**
	 * 
	 * @param chatPassword
	 *            The chat_password
	 */
	public void setChatPassword(String chatPassword) {
		this.chatPassword = chatPassword;
	}

	/**
	 * 
	 * @return The hasVisit
	 */
	public String getHasVisit() {
		return hasVisit;
	}

	/**
	 * 
	 * @param hasVisit
	 *            The has_visit
	 */
	public void setHasVisit(String hasVisit) {
		this.hasVisit = hasVisit;
	}

	/**
	 * 
	 * @return The status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * 
	 * @param status
	 *            The status
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * 
	 * @return The lastLoginTime
	 */
	public String getLastLoginTime() {
		return lastLoginTime;
	}

	/**
	 * 
	 * @param lastLoginTime
	 *            The last_login_time
	 */
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	/**
	 * 
	 * @return The createdAt
	 */
	public Integer getCreatedAt() {
		return createdAt;
	}

	/**
	 * 
	 * @param createdAt
	 *            The created_at
	 */
	public void setCreatedAt(Integer createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * 
	 * @return The updatedAt
	 */
	public Integer getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * 
	 * @param updatedAt
	 *            The updated_at
	 */
	public void setUpdatedAt(Integer updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Gson takes the JSON keys from the annotation strings, so these Java names can change freely
	 * while the strings must keep matching the server's keys.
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
	 * Gson goes by the annotation, so this field is filled from the experience key whatever the
	 * Java field is called.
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
	 * These two are Integer while lastLoginTime is a String. Each keeps the JSON value as its own
	 * type, and nothing in this class converts between them.
	 */
	@SerializedName("created_at")
	@Expose
	private Integer createdAt;
	@SerializedName("updated_at")
	@Expose
	private Integer updatedAt;
	@SerializedName("master")
	@Expose
	private Master master;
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
	 * Starts as null, so it stays null after Gson decoding when match_interest is absent. After a
	 * parcel round trip it becomes an empty list instead.
	 */
	@SerializedName("match_interest")
	@Expose
	private List<Integer> matchInterest = null;

	/**
	 * Returns 0 because no field carries a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Values go in by position only, so this sequence is the format the Parcel constructor
	 * replays. It runs from delegateId to image, unlike the declaration order above. A new field
	 * must be added at the same point in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue writes a type tag ahead of each Integer, so a null is preserved. A writeInt
		// call would unbox the value and throw on null.
		dest.writeValue(this.delegateId);
		// writeString accepts null, and readString returns it as null.
		dest.writeString(this.conference);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeString(this.email);
		dest.writeString(this.company);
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
		dest.writeString(this.chatPassword);
		dest.writeString(this.hasVisit);
		dest.writeValue(this.status);
		dest.writeString(this.lastLoginTime);
		dest.writeValue(this.createdAt);
		dest.writeValue(this.updatedAt);
		// writeList writes the element count and then each Integer as a tagged value. A null list
		// is written as count -1.
		dest.writeList(this.matchInterest);
		// writeParcelable needs Master to be Parcelable. It first writes the class name so
		// readParcelable can rebuild the right type. A null master is written as a null name and
		// reads back as null.
		dest.writeParcelable(this.master, flags);
		dest.writeString(this.lastLocation);
		dest.writeValue(this.isFavourite);
		dest.writeValue(this.gripMatchStatus);
		dest.writeString(this.image);
	}

	/**
	 * Mirrors writeToParcel line for line. For example, with delegateId 7 and conference null, the
	 * parcel starts with a tagged Integer 7 and then a null string, and the first two reads
	 * restore 7 and null. If a read falls out of step, later fields receive the wrong values, and
	 * a cast to Integer can throw ClassCastException.
	 */
	protected ConnectListData(Parcel in) {
		this.delegateId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.conference = in.readString();
		this.firstName = in.readString();
		this.lastName = in.readString();
		this.email = in.readString();
		this.company = in.readString();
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
		this.chatPassword = in.readString();
		this.hasVisit = in.readString();
		this.status = (Integer) in.readValue(Integer.class.getClassLoader());
		this.lastLoginTime = in.readString();
		this.createdAt = (Integer) in.readValue(Integer.class.getClassLoader());
		this.updatedAt = (Integer) in.readValue(Integer.class.getClassLoader());
		// A fresh ArrayList is needed because readList adds elements into an existing list. A null
		// list was written as count -1, which readList treats as no elements, so matchInterest
		// comes back empty rather than null.
		this.matchInterest = new ArrayList<Integer>();
		in.readList(this.matchInterest, Integer.class.getClassLoader());
		// Master's class loader lets readParcelable find Master's CREATOR from the class name
		// written earlier.
		this.master = in.readParcelable(Master.class.getClassLoader());
		this.lastLocation = in.readString();
		this.isFavourite = (Integer) in.readValue(Integer.class.getClassLoader());
		this.gripMatchStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		this.image = in.readString();
	}

	/**
	 * The framework looks up this public static field by name when it unparcels a ConnectListData,
	 * whether on its own or nested inside another parcel. If the field is missing or renamed,
	 * unparcelling throws at run time.
	 */
	public static final Parcelable.Creator<ConnectListData> CREATOR = new Parcelable.Creator<ConnectListData>() {
		@Override
		public ConnectListData createFromParcel(Parcel source) {
			return new ConnectListData(source);
		}

		// Used when an array of this type is unparcelled; every slot starts as null.
		@Override
		public ConnectListData[] newArray(int size) {
			return new ConnectListData[size];
		}
	};
}
