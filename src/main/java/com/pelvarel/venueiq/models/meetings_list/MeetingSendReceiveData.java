/*
 * One meeting request between two delegates, filled by Gson from the reply JSON and passable
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor walk the
 * same ten fields in the same order, the CREATOR hands parcels to that constructor, and the nested
 * time slots travel as MeetingTime parcelables inside a list. Any field added must be written and
 * read at the same position, or every later value is read into the wrong field.
 */
package com.pelvarel.venueiq.models.meetings_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MeetingSendReceiveData implements Parcelable{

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
    @SerializedName("purpose")
    @Expose
    private String purpose;

    @SerializedName("meeting_with")
    @Expose
    private String meetingWith;

    /**
     * Each entry is a MeetingTime; the list stays null when the JSON has no "time" key.
     */
    @SerializedName("time")
    @Expose
    private List<MeetingTime> time = null;

    @SerializedName("requested_by")
    @Expose
    private String requestedBy;

    /**
     * Integer flag from "is_created_by_admin"; null when absent.
     */
    @SerializedName("is_created_by_admin")
    @Expose
    private Integer isCreatedByAdmin;

    public Integer getIsCreatedByAdmin() {
        return isCreatedByAdmin;
    }

    public void setIsCreatedByAdmin(Integer isCreatedByAdmin) {
        this.isCreatedByAdmin = isCreatedByAdmin;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Integer meetingId) {
        this.meetingId = meetingId;
    }

    public Integer getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(Integer conferenceId) {
        this.conferenceId = conferenceId;
    }

    public Integer getFromDelegateId() {
        return fromDelegateId;
    }

    public void setFromDelegateId(Integer fromDelegateId) {
        this.fromDelegateId = fromDelegateId;
    }

    public Integer getToDelegateId() {
        return toDelegateId;
    }

    public void setToDelegateId(Integer toDelegateId) {
        this.toDelegateId = toDelegateId;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getMeetingWith() {
        return meetingWith;
    }

    public void setMeetingWith(String meetingWith) {
        this.meetingWith = meetingWith;
    }

    public List<MeetingTime> getTime() {
        return time;
    }

    public void setTime(List<MeetingTime> time) {
        this.time = time;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Integer with its type, so a null id survives the round trip as null
        // instead of being forced to 0.
        dest.writeValue(this.parentId);
        dest.writeValue(this.meetingId);
        dest.writeValue(this.conferenceId);
        dest.writeValue(this.fromDelegateId);
        dest.writeValue(this.toDelegateId);
        dest.writeString(this.purpose);
        dest.writeString(this.meetingWith);
        // writeList writes each MeetingTime through its own writeToParcel; a null list is written
        // as a length of -1.
        dest.writeList(this.time);
        dest.writeString(this.requestedBy);
        // Written last to match the last read in the Parcel constructor.
        dest.writeValue(this.isCreatedByAdmin);

    }

    public MeetingSendReceiveData() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch shifts every following value.
     */
    protected MeetingSendReceiveData(Parcel in) {
        this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.meetingId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.conferenceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fromDelegateId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.toDelegateId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.purpose = in.readString();
        this.meetingWith = in.readString();
        // readList appends into an existing list, so one is created first; a null time list
        // therefore comes back as an empty list, not null.
        this.time = new ArrayList<MeetingTime>();
        in.readList(this.time, MeetingTime.class.getClassLoader());
        this.requestedBy = in.readString();
        // Read last, matching the final writeValue.
        this.isCreatedByAdmin=(Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel rebuilds an instance and
     * newArray sizes arrays of it.
     */
    public static final Creator<MeetingSendReceiveData> CREATOR = new Creator<MeetingSendReceiveData>() {
        @Override
        public MeetingSendReceiveData createFromParcel(Parcel source) {
            return new MeetingSendReceiveData(source);
        }

        @Override
        public MeetingSendReceiveData[] newArray(int size) {
            // Returns an array of null slots of the requested size.
            return new MeetingSendReceiveData[size];
        }
    };

}
