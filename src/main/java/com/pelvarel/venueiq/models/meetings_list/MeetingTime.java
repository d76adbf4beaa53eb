/*
 * One proposed time slot for a meeting, with location and start and end values each held both as
 * an Integer and as display text. Gson fills it from the JSON entries of a meeting's "time" array,
 * and it is Parcelable so that MeetingSendReceiveData can write its list of slots into a Parcel;
 * writeToParcel and the Parcel constructor must keep the same eight-field order.
 */
package com.pelvarel.venueiq.models.meetings_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeetingTime implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("location_slot")
    @Expose
    private Integer locationSlot;

    @SerializedName("location_title")
    @Expose
    private String locationTitle;

    /**
     * Numeric start value from "meeting_time"; the ready-made text form arrives separately in
     * meetingTimeText, and nothing here keeps the two consistent.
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

    /**
     * Integer status from "clash_status", null when absent; no meaning for its values is fixed in
     * this class.
     */
    @SerializedName("clash_status")
    @Expose
    private Integer clashStatus;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLocationSlot() {
        return locationSlot;
    }

    public void setLocationSlot(Integer locationSlot) {
        this.locationSlot = locationSlot;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public void setLocationTitle(String locationTitle) {
        this.locationTitle = locationTitle;
    }

    public Integer getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(Integer meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getMeetingTimeText() {
        return meetingTimeText;
    }

    public void setMeetingTimeText(String meetingTimeText) {
        this.meetingTimeText = meetingTimeText;
    }

    public Integer getMeetingEndTime() {
        return meetingEndTime;
    }

    public void setMeetingEndTime(Integer meetingEndTime) {
        this.meetingEndTime = meetingEndTime;
    }

    public String getMeetingEndTimeText() {
        return meetingEndTimeText;
    }

    public void setMeetingEndTimeText(String meetingEndTimeText) {
        this.meetingEndTimeText = meetingEndTimeText;
    }

    public Integer getClashStatus() {
        return clashStatus;
    }

    public void setClashStatus(Integer clashStatus) {
        this.clashStatus = clashStatus;
    }

    @Override
    public int describeContents() {
        // 0 since no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integers go through writeValue so nulls stay null; strings go through writeString, which
        // also accepts null.
        dest.writeValue(this.id);
        dest.writeValue(this.locationSlot);
        dest.writeString(this.locationTitle);
        dest.writeValue(this.meetingTime);
        dest.writeString(this.meetingTimeText);
        dest.writeValue(this.meetingEndTime);
        dest.writeString(this.meetingEndTimeText);
        // Last write; the constructor reads clashStatus last as well.
        dest.writeValue(this.clashStatus);
    }

    public MeetingTime() {
    }

    /**
     * Reads the eight values in write order; casting readValue back to Integer works because
     * writeValue tagged them as Integer or null.
     */
    protected MeetingTime(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.locationSlot = (Integer) in.readValue(Integer.class.getClassLoader());
        this.locationTitle = in.readString();
        this.meetingTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.meetingTimeText = in.readString();
        this.meetingEndTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.meetingEndTimeText = in.readString();
        this.clashStatus = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used when Parcel.readList in MeetingSendReceiveData rebuilds each slot, found through the
     * class loader passed there.
     */
    public static final Parcelable.Creator<MeetingTime> CREATOR = new Parcelable.Creator<MeetingTime>() {
        @Override
        public MeetingTime createFromParcel(Parcel source) {
            return new MeetingTime(source);
        }

        @Override
        public MeetingTime[] newArray(int size) {
            // Array of the requested length with every slot null.
            return new MeetingTime[size];
        }
    };
}
