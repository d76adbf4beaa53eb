/*
 * Gson fills this from a delegate profile's "master" object.
 */
package com.pelvarel.venueiq.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Master {

    /**
     * Declared as ArrayList, so Gson builds an ArrayList directly; stays null when
     * "match_interest" is absent.
     */
    @SerializedName("match_interest")
    @Expose
    private ArrayList<MatchInterest> matchInterest = null;

    /**
     * No args constructor for use in serialization
     */
    public Master() {
    }

    public ArrayList<MatchInterest> getMatchInterest() {
        return matchInterest;
    }

    public void setMatchInterest(ArrayList<MatchInterest> matchInterest) {
        this.matchInterest = matchInterest;
    }


}
