/*
 * The "match_interest" list of the profile, parsed by Gson and passed between screens as a
 * Parcelable. The list is written with writeTypedList and rebuilt with MatchInterest.CREATOR, so
 * each interest, its selected flag included, comes through.
 */
package com.pelvarel.venueiq.models.my_profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Master implements Parcelable {

    @SerializedName("match_interest")
    @Expose
    private ArrayList<MatchInterest> matchInterest = null;

    public Master() {
    }

    public ArrayList<MatchInterest> getMatchInterest() {
        return matchInterest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null rather than an empty list.
        dest.writeTypedList(this.matchInterest);
    }

    protected Master(Parcel in) {
        // Must read with the same element type that writeToParcel wrote.
        this.matchInterest = in.createTypedArrayList(MatchInterest.CREATOR);
    }

    public static final Parcelable.Creator<Master> CREATOR = new Parcelable.Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel source) {
            return new Master(source);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };

}
