/*
 * A venue hall parsed by Gson from id and title and passed between screens as a Parcelable that
 * also carries the client-side selection. writeToParcel and the Parcel constructor must keep the
 * same order, id then title then selected, or the fields are read into the wrong places.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One hall of the venue; "selected" is the picker's state, kept on the client only.
 */
public class Hall implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    private boolean selected;

    public Hall() {
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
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
        // writeValue stores a type tag, so a null id survives the round trip and readValue gives
        // null back.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        // The flag goes out as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Hall(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.selected = in.readByte() != 0;
    }

    /**
     * Parcel uses this to rebuild a hall, one createFromParcel call per hall in a list.
     */
    public static final Parcelable.Creator<Hall> CREATOR = new Parcelable.Creator<Hall>() {
        @Override
        public Hall createFromParcel(Parcel source) {
            return new Hall(source);
        }

        @Override
        public Hall[] newArray(int size) {
            return new Hall[size];
        }
    };

}
