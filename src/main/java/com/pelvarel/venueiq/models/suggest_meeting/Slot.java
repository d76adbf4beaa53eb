/*
 * A meeting time slot that holds both reply data (an id plus start and end times) and list state
 * (a title, an item type, display text and a selected flag) set through setters. It is Parcelable
 * and writes all seven fields, so the client-side state survives a trip through a Parcel, not only
 * the reply data.
 */
package com.pelvarel.venueiq.models.suggest_meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A meeting slot of a location; the title, row type, time text and selection are filled on
 * the client.
 */
public class Slot implements Parcelable {

    /**
     * Primitive int, so a reply without "id" leaves 0; this is why the parcel uses writeInt and
     * readInt for it instead of writeValue.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("start_time")
    @Expose
    private Integer startTime;

    @SerializedName("end_time")
    @Expose
    private Integer endTime;

    private String title;

    private int itemType;

    private String meetingTimeText;

    /**
     * false on creation; only setSelected changes it.
     */
    private boolean selected;

    public Slot() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMeetingTimeText() {
        return meetingTimeText;
    }

    public void setMeetingTimeText(String meetingTimeText) {
        this.meetingTimeText = meetingTimeText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeValue(this.startTime);
        dest.writeValue(this.endTime);
        dest.writeString(this.title);
        dest.writeInt(this.itemType);
        dest.writeString(this.meetingTimeText);
        // The flag travels as a byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Slot(Parcel in) {
        // Reads in the exact write order: id, startTime, endTime, title, itemType,
        // meetingTimeText, selected.
        this.id = in.readInt();
        this.startTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.endTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.itemType = in.readInt();
        this.meetingTimeText = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Slot> CREATOR = new Parcelable.Creator<Slot>() {
        @Override
        public Slot createFromParcel(Parcel source) {
            return new Slot(source);
        }

        @Override
        public Slot[] newArray(int size) {
            return new Slot[size];
        }
    };

}
