/*
 * A hall's map image and a marked point on it, read by Gson from a program details reply and made
 * Parcelable so it can be put into a Parcel, for example inside an Intent or Bundle. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, because a Parcel carries no
 * field names.
 */
package com.pelvarel.venueiq.models.program_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A place on a hall map: the map's size in pixels and the point as percent strings.
 */
public class LocationMap implements Parcelable {

    @SerializedName("hall_name")
    @Expose
    private String hallName;

    @SerializedName("map_url")
    @Expose
    private String mapUrl;

    /**
     * Boxed so a missing size stays null; writeValue and readValue below keep that null across a
     * Parcel, which writeInt could not.
     */
    @SerializedName("width")
    @Expose
    private Integer width;

    @SerializedName("height")
    @Expose
    private Integer height;

    /**
     * x and y are kept as the strings the reply holds; nothing here parses them into numbers.
     */
    @SerializedName("x")
    @Expose
    private String x;

    @SerializedName("y")
    @Expose
    private String y;

    /**
     * No-argument constructor that Gson uses; the protected Parcel constructor is reached through
     * CREATOR.
     */
    public LocationMap() {
    }

    public String getHallName() {
        return hallName;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is hallName, mapUrl, width, height, x, y; the Parcel constructor reads the
        // same sequence, so a new field must go into the same place on both sides.
        dest.writeString(this.hallName);
        dest.writeString(this.mapUrl);
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeString(this.x);
        dest.writeString(this.y);
    }

    protected LocationMap(Parcel in) {
        this.hallName = in.readString();
        this.mapUrl = in.readString();
        // readValue needs a class loader, and Integer's is enough for a boxed number; the cast
        // passes null through when null was written.
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.x = in.readString();
        this.y = in.readString();
    }

    public static final Parcelable.Creator<LocationMap> CREATOR = new Parcelable.Creator<LocationMap>() {
        @Override
        public LocationMap createFromParcel(Parcel source) {
            return new LocationMap(source);
        }

        @Override
        public LocationMap[] newArray(int size) {
            return new LocationMap[size];
        }
    };

}
