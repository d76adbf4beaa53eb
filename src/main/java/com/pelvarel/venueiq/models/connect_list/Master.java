/*
 * Wraps the "match_interest" JSON array as a list of MatchInterest entries.
 */
package com.pelvarel.venueiq.models.connect_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Master {

@SerializedName("match_interest")
@Expose
private ArrayList<MatchInterest> matchInterest = null;

public ArrayList<MatchInterest> getMatchInterest() {
return matchInterest;
}

public void setMatchInterest(ArrayList<MatchInterest> matchInterest) {
this.matchInterest = matchInterest;
}



}
