/*
 * An interest offered for matching: Gson fills id and name, and the screen keeps a selected flag
 * on the same object. Written to a Parcel as id, name, selected and read back in the same order;
 * it travels inside Master's list.
 */
package com.pelvarel.venueiq.models.my_profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One interest offered for matching; "selected" is the screen's state, kept on the client only.
 */
public class MatchInterest implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    private boolean selected;

    public MatchInterest() {
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag lives on this object, so every list holding this instance sees the change.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id null after the round trip.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        // One byte, 1 or 0; any nonzero byte reads back as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * The read order must mirror writeToParcel exactly, or the name would be read into the id
     * slot.
     */
    protected MatchInterest(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.selected = in.readByte() != 0;
    }

    /**
     * Master's createTypedArrayList calls this once per list entry.
     */
    public static final Parcelable.Creator<MatchInterest> CREATOR = new Parcelable.Creator<MatchInterest>() {
        @Override
        public MatchInterest createFromParcel(Parcel source) {
            return new MatchInterest(source);
        }

        @Override
        public MatchInterest[] newArray(int size) {
            return new MatchInterest[size];
        }
    };

}
