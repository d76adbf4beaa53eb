/*
 * Gson target for the leaderboard reply, holding the object under the "response" key as a
 * LeaderBoardResponse; it extends BaseModel and silences lint's missing Parcelable CREATOR check.
 */
package com.pelvarel.venueiq.models.leaderboard;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class LeaderBoardModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private LeaderBoardResponse response;

    public LeaderBoardResponse getResponse() {
        return response;
    }

    public void setResponse(LeaderBoardResponse response) {
        this.response = response;
    }

}
