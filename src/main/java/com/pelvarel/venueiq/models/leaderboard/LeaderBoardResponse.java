/*
 * Leaderboard reply body that adds to BaseResponse a list of LeaderBoardData entries read from the
 * JSON "data" array.
 */
package com.pelvarel.venueiq.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class LeaderBoardResponse extends BaseResponse {

    /**
     * Starts null, so a reply without "data" yields null rather than an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<LeaderBoardData> data = null;

    public List<LeaderBoardData> getData() {
        return data;
    }

    public void setData(List<LeaderBoardData> data) {
        this.data = data;
    }

}
