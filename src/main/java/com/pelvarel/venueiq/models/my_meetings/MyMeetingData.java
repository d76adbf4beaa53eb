/*
 * Holds one meeting record that Gson decodes from a JSON object, using the keys named in
 * @SerializedName, and lets it travel between Android components as a Parcelable. Gson fills the
 * private fields directly by reflection. The getters and setters only pass values through, with no
 * checks or conversion. writeToParcel and the protected Parcel constructor form a pair that must
 * handle the fields in exactly the same order. CREATOR is how the Android framework reaches that
 * constructor when it unparcels the object.
 */
package com.pelvarel.venueiq.models.my_meetings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyMeetingData implements Parcelable {

	/**
	 * Declared explicitly because adding the Parcel constructor removes the implicit default one.
	 * Gson uses this constructor when it creates instances, and so does any code that builds an
	 * empty record; every field starts as null.
	 */
	public MyMeetingData() {
	}

	/**
	 * 
	 * @return The parentId
	 */
	public Integer getParentId() {
		// Each getter returns the stored reference as it is. An Integer comes back null when the
		// JSON left the key out or sent null, so check for null before unboxing.
		return parentId;
	}

	/**
	 * 
	 * @param parentId
	 *            The parent_id
	 */
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	/**
	 * 
	 * @return The meetingId
	 */
	public Integer getMeetingId() {
		return meetingId;
	}

	/**
	 * 
	 * @param meetingId
	 *            The meeting_id
	 */
	public void setMeetingId(Integer meetingId) {
		this.meetingId = meetingId;
	}

	/**
	 * 
	 * @return The conferenceId
	 */
	public Integer getConferenceId() {
		return conferenceId;
	}

	/**
	 * 
	 * @param conferenceId
	 *            The conference_id
	 */
	public void setConferenceId(Integer conferenceId) {
		this.conferenceId = conferenceId;
	}

	/**
	 * 
	 * @return The fromDelegateId
	 */
	public Integer getFromDelegateId() {
		return fromDelegateId;
	}

	/**
	 * 
	 * @param fromDelegateId
	 *            The from_delegate_id
	 */
	public void setFromDelegateId(Integer fromDelegateId) {
		this.fromDelegateId = fromDelegateId;
	}

	/**
	 * 
	 * @return The toDelegateId
	 */
	public Integer getToDelegateId() {
		return toDelegateId;
	}

	/**
	 * 
	 * @param toDelegateId
	 *            The to_delegate_id
	 */
	public void setToDelegateId(Integer toDelegateId) {
		this.toDelegateId = toDelegateId;
	}

	/**
	 * 
	 * @return The isCreatedByAdmin
	 */
	public Integer getIsCreatedByAdmin() {
		return isCreatedByAdmin;
	}

	/**
	 * 
	 * @param isCreatedByAdmin
	 *            The is_created_by_admin
	 */
	public void setIsCreatedByAdmin(Integer isCreatedByAdmin) {
		this.isCreatedByAdmin = isCreatedByAdmin;
	}

	/**
	 * 
	 * @return The purpose
	 */
	public String getPurpose() {
		return purpose;
	}

	/**
	 * 
	 * @param purpose
	 *            The purpose
	 */
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	/**
	 * 
	 * @return The locationSlot
	 */
	public Integer getLocationSlot() {
		return locationSlot;
	}

	/**
	 * 
	 * @param locationSlot
	 *            The location_slot
	 */
	public void setLocationSlot(Integer locationSlot) {
		this.locationSlot = locationSlot;
	}

	/**
	 * 
	 * @return The locationTitle
	 */
	public String getLocationTitle() {
		return locationTitle;
	}

	/**
	 * 
	 * @param locationTitle
	 *            The location_title
	 */
	public void setLocationTitle(String locationTitle) {
		this.locationTitle = locationTitle;
	}

	/**
	 * 
	 * @return The meetingTime
	 */
	public Integer getMeetingTime() {
		return meetingTime;
	}

	/**
	 * 
	 * @param meetingTime
	 *            The meeting_time
	 */
	public void setMeetingTime(Integer meetingTime) {
		this.meetingTime = meetingTime;
	}

	/**
	 * 
	 * @return The meetingTimeText
	 */
	public String getMeetingTimeText() {
		return meetingTimeText;
	}

	/**
	 * 
	 * @param meetingTimeText
	 *            The meeting_time_text
	 */
	public void setMeetingTimeText(String meetingTimeText) {
		this.meetingTimeText = meetingTimeText;
	}

	/**
	 * 
	 * @return The meetingEndTime
	 */
	public Integer getMeetingEndTime() {
		return meetingEndTime;
	}

	/**
	 * 
	 * @param meetingEndTime
	 *            The meeting_end_time
	 */
	public void setMeetingEndTime(Integer meetingEndTime) {
		this.meetingEndTime = meetingEndTime;
	}

	/**
	 * 
	 * @return The meetingEndTimeText
	 */
	public String getMeetingEndTimeText() {
		return meetingEndTimeText;
	}

	/**
	 * 
	 * @param meetingEndTimeText
	 *            The meeting_end_time_text
	 */
	public void setMeetingEndTimeText(String meetingEndTimeText) {
		this.meetingEndTimeText = meetingEndTimeText;
	}

	/**
	 * 
	 * @return The meetingWith
	 */
	public String getMeetingWith() {
		return meetingWith;
	}

	/**
	 * 
	 * @param meetingWith
	 *            The meeting_with
	 */
	public void setMeetingWith(String meetingWith) {
		this.meetingWith = meetingWith;
	}

	/**
	 * 
	 * @return The requestedBy
	 */
	public String getRequestedBy() {
		return requestedBy;
	}

	/**
	 * 
	 * @param requestedBy
	 *            The requested_by
	 */
	public void setRequestedBy(String requestedBy) {
		this.requestedBy = requestedBy;
	}

	@SerializedName("parent_id")
	@Expose
	private Integer parentId;
	@SerializedName("meeting_id")
	@Expose
	private Integer meetingId;
	@SerializedName("conference_id")
	@Expose
	private Integer conferenceId;
	@SerializedName("from_delegate_id")
	@Expose
	private Integer fromDelegateId;
	@SerializedName("to_delegate_id")
	@Expose
	private Integer toDelegateId;
	@SerializedName("is_created_by_admin")
	@Expose
	private Integer isCreatedByAdmin;
	@SerializedName("purpose")
	@Expose
	private String purpose;
	@SerializedName("location_slot")
	@Expose
	private Integer locationSlot;
	@SerializedName("location_title")
	@Expose
	private String locationTitle;
	/**
	 * The numeric and text forms of the start and end times are stored separately, exactly as
	 * received. Nothing here derives one from the other, so a setter on one leaves its partner
	 * unchanged.
	 */
	@SerializedName("meeting_time")
	@Expose
	private Integer meetingTime;
	@SerializedName("meeting_time_text")
	@Expose
	private String meetingTimeText;
	@SerializedName("meeting_end_time")
	@Expose
	private Integer meetingEndTime;
	@SerializedName("meeting_end_time_text")
	@Expose
	private String meetingEndTimeText;
	@SerializedName("meeting_with")
	@Expose
	private String meetingWith;
	@SerializedName("requested_by")
	@Expose
	private String requestedBy;

	/**
	 * Returns 0 because no field holds a file descriptor, which is the only content flag this
	 * method reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A parcel carries no field names, so this fixed sequence is the format: the Parcel
	 * constructor finds each value only by its position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Integer fields use writeValue, which writes a type tag ahead of the value so that a null
		// Integer survives the round trip. A writeInt call would unbox the value and throw on
		// null.
		dest.writeValue(this.parentId);
		dest.writeValue(this.meetingId);
		dest.writeValue(this.conferenceId);
		dest.writeValue(this.fromDelegateId);
		dest.writeValue(this.toDelegateId);
		dest.writeValue(this.isCreatedByAdmin);
		dest.writeString(this.purpose);
		dest.writeValue(this.locationSlot);
		dest.writeString(this.locationTitle);
		dest.writeValue(this.meetingTime);
		dest.writeString(this.meetingTimeText);
		dest.writeValue(this.meetingEndTime);
		dest.writeString(this.meetingEndTimeText);
		dest.writeString(this.meetingWith);
		dest.writeString(this.requestedBy);
	}

	/**
	 * Reads the values back in the order they were written. For example, parentId null and
	 * meetingId 42 are written as a null-tagged value followed by an Integer 42, and the first two
	 * reads restore null and 42 to those same fields. Changing the order here without making the
	 * same change in writeToParcel shifts every later field onto the wrong value.
	 */
	protected MyMeetingData(Parcel in) {
		// Passing the Integer class loader lets readValue resolve the boxed type. The cast also
		// succeeds on null, so a missing id stays null.
		this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.meetingId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.conferenceId = (Integer) in.readValue(Integer.class
				.getClassLoader());
		this.fromDelegateId = (Integer) in.readValue(Integer.class
				.getClassLoader());
		this.toDelegateId = (Integer) in.readValue(Integer.class
				.getClassLoader());
		this.isCreatedByAdmin = (Integer) in.readValue(Integer.class
				.getClassLoader());
		this.purpose = in.readString();
		this.locationSlot = (Integer) in.readValue(Integer.class
				.getClassLoader());
		this.locationTitle = in.readString();
		this.meetingTime = (Integer) in.readValue(Integer.class.getClassLoader());
		this.meetingTimeText = in.readString();
		this.meetingEndTime = (Integer) in.readValue(Integer.class
				.getClassLoader());
		this.meetingEndTimeText = in.readString();
		this.meetingWith = in.readString();
		this.requestedBy = in.readString();
	}

	/**
	 * The framework finds this public static field by its exact name whenever it unparcels a
	 * MyMeetingData, for instance from an Intent extra. If the field is missing or renamed,
	 * unparcelling throws at run time.
	 */
	public static final Parcelable.Creator<MyMeetingData> CREATOR = new Parcelable.Creator<MyMeetingData>() {
		@Override
		public MyMeetingData createFromParcel(Parcel source) {
			return new MyMeetingData(source);
		}

		// Supplies a typed array of the requested size with every slot null, used when arrays of
		// this type are unparcelled.
		@Override
		public MyMeetingData[] newArray(int size) {
			return new MyMeetingData[size];
		}
	};
}
