/*
 * One answer inside a vote body: which poll and which of its options was picked, both as strings
 * under "poll_id" and "option_id".
 */
package com.pelvarel.venueiq.models.poll_vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoteData {

    @SerializedName("poll_id")
    @Expose
    private String pollId;

    @SerializedName("option_id")
    @Expose
    private String optionId;

    public String getPollId() {
        return pollId;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

}
