/*
 * One program-list session row, filled by Gson from the "data" array of ProgramListResponse and
 * passed between Android components as a Parcelable. JSON-mapped fields sit beside date, time,
 * calendar_id and isMeetingData, which carry no Gson annotations, so a Gson that honours only
 * @Expose skips them and they are set through their setters. writeToParcel and the Parcel
 * constructor move the same twenty values in the same order after the base class's own data.
 * CREATOR builds instances through that constructor.
 */
package com.pelvarel.venueiq.models.program_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.model.BaseModel;

/**
 * One session row in the program list; it extends the pelvarel.model BaseModel, not the venueiq
 * one, and is parcelable on its own through CREATOR.
 */
public class ProgramListData extends BaseModel {

    @SerializedName("session_id")
    @Expose
    private Integer sessionId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("start_date")
    @Expose
    private Integer startDate;

    @SerializedName("end_date")
    @Expose
    private Integer endDate;

    @SerializedName("seat_limit")
    @Expose
    private Integer seatLimit;

    /**
     * The type is an Integer here, whereas ProgramDetailsData reads the same key as a String.
     */
    @SerializedName("type")
    @Expose
    private Integer type;

    @SerializedName("is_registered")
    @Expose
    private Integer isRegistered;

    @SerializedName("show_qna")
    @Expose
    private Integer showQna;

    @SerializedName("show_sharing")
    @Expose
    private Integer showSharing;

    @SerializedName("show_add_to_calendar")
    @Expose
    private Integer showAddToCalendar;

    @SerializedName("updated_at")
    @Expose
    private Integer updatedAt;

    /**
     * Reads the JSON key "deleted", not "deleted_at" as ProgramDetailsData does, so a reply
     * carrying only deleted_at leaves this null.
     */
    @SerializedName("deleted")
    @Expose
    private Integer deletedAt;

    @SerializedName("is_created_by_admin")
    @Expose
    private Integer isCreatedByAdmin;

    @SerializedName("location_slot")
    @Expose
    private Integer locationSlot;

    private String date;
    private String time;
    private String calendar_id;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(String calendar_id) {
        this.calendar_id = calendar_id;
    }

    public boolean isMeetingData() {
        return isMeetingData;
    }

    public void setMeetingData(boolean meetingData) {
        isMeetingData = meetingData;
    }

    /**
     * A plain boolean with no JSON mapping, so it is false unless setMeetingData is called or a
     * Parcel carried true.
     */
    private boolean isMeetingData;
    public Integer getSessionId() {
        return sessionId;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public Integer getSeatLimit() {
        return seatLimit;
    }

    public void setSeatLimit(Integer seatLimit) {
        this.seatLimit = seatLimit;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(Integer isRegistered) {
        this.isRegistered = isRegistered;
    }

    public Integer getShowQna() {
        return showQna;
    }

    public void setShowQna(Integer showQna) {
        this.showQna = showQna;
    }

    public Integer getShowSharing() {
        return showSharing;
    }

    public void setShowSharing(Integer showSharing) {
        this.showSharing = showSharing;
    }

    public Integer getShowAddToCalendar() {
        return showAddToCalendar;
    }

    public void setShowAddToCalendar(Integer showAddToCalendar) {
        this.showAddToCalendar = showAddToCalendar;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Integer getIsCreatedByAdmin() {
        return isCreatedByAdmin;
    }

    public void setIsCreatedByAdmin(Integer isCreatedByAdmin) {
        this.isCreatedByAdmin = isCreatedByAdmin;
    }

    public Integer getLocationSlot() {
        return locationSlot;
    }

    public void setLocationSlot(Integer locationSlot) {
        this.locationSlot = locationSlot;
    }

    /**
     * Returns 0, declaring that this object's Parcel contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format: the Parcel constructor must read these twenty values in
     * exactly this sequence after the base class's data, or each later field is read from the
     * wrong bytes. A new field goes at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, matching super(in) running first in the constructor.
        super.writeToParcel(dest, flags);
        // writeValue stores a type tag before the number, so a null Integer round-trips as null
        // rather than failing on unboxing.
        dest.writeValue(this.sessionId);
        // writeString accepts null, and readString returns it as null.
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.location);
        dest.writeValue(this.startDate);
        dest.writeValue(this.endDate);
        dest.writeValue(this.seatLimit);
        dest.writeValue(this.type);
        dest.writeValue(this.isRegistered);
        dest.writeValue(this.showQna);
        dest.writeValue(this.showSharing);
        dest.writeValue(this.showAddToCalendar);
        dest.writeValue(this.updatedAt);
        dest.writeValue(this.deletedAt);
        dest.writeValue(this.isCreatedByAdmin);
        dest.writeValue(this.locationSlot);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.calendar_id);
        // The flag is sent as one byte: true writes 1 and false writes 0.
        dest.writeByte(this.isMeetingData ? (byte) 1 : (byte) 0);
    }

    /**
     * Gson calls this no-argument constructor when it creates rows from JSON; every field starts
     * null and isMeetingData starts false.
     */
    public ProgramListData() {
    }

    /**
     * Rebuilds a row from a Parcel produced by writeToParcel; because it is protected, code
     * outside the package and subclasses creates instances through CREATOR.
     */
    protected ProgramListData(Parcel in) {
        super(in);
        // readValue returns the tagged Integer or null; if the streams are out of step, a value of
        // another type can land here and the cast throws ClassCastException.
        this.sessionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.description = in.readString();
        this.location = in.readString();
        this.startDate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.endDate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.seatLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRegistered = (Integer) in.readValue(Integer.class.getClassLoader());
        this.showQna = (Integer) in.readValue(Integer.class.getClassLoader());
        this.showSharing = (Integer) in.readValue(Integer.class.getClassLoader());
        this.showAddToCalendar = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updatedAt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deletedAt = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isCreatedByAdmin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.locationSlot = (Integer) in.readValue(Integer.class.getClassLoader());
        this.date = in.readString();
        this.time = in.readString();
        this.calendar_id = in.readString();
        // Any non-zero byte reads back as true, so with writeToParcel writing 1 for true, a row
        // with isMeetingData set comes back true.
        this.isMeetingData = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name when unparcelling; createFromParcel delegates to the
     * Parcel constructor above.
     */
    public static final Parcelable.Creator<ProgramListData> CREATOR = new Parcelable.Creator<ProgramListData>() {
        @Override
        public ProgramListData createFromParcel(Parcel source) {
            return new ProgramListData(source);
        }

        @Override
        public ProgramListData[] newArray(int size) {
            // Allocates an array of nulls for the framework to fill when a typed array of rows is
            // unparcelled.
            return new ProgramListData[size];
        }
    };
}
