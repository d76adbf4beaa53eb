/*
 * A beacon id pair, major and minor, listed by a ScavangerHuntQuestions entry. Gson reads both as
 * strings, and the class is Parcelable so it can be written inside its question's parcel.
 */
package com.pelvarel.venueiq.models.scavanger_hunt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScavangerHuntBeacon implements Parcelable {

    @SerializedName("major")
    @Expose
    private String major;

    @SerializedName("minor")
    @Expose
    private String minor;

    public ScavangerHuntBeacon() {
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as major then minor, and the Parcel constructor reads them back in that order;
        // writeString also carries null, so unset ids survive a round trip.
        dest.writeString(this.major);
        dest.writeString(this.minor);
    }

    protected ScavangerHuntBeacon(Parcel in) {
        this.major = in.readString();
        this.minor = in.readString();
    }

    /**
     * ScavangerHuntQuestions passes this CREATOR to createTypedArrayList to rebuild its beacon
     * list from a parcel.
     */
    public static final Parcelable.Creator<ScavangerHuntBeacon> CREATOR = new Parcelable.Creator<ScavangerHuntBeacon>() {
        @Override
        public ScavangerHuntBeacon createFromParcel(Parcel source) {
            return new ScavangerHuntBeacon(source);
        }

        @Override
        public ScavangerHuntBeacon[] newArray(int size) {
            return new ScavangerHuntBeacon[size];
        }
    };

}
