/*
 * One poll answer choice as Gson reads it from a poll list reply: its id, its text and how many
 * votes it has.
 */
package com.pelvarel.venueiq.models.poll_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option {

    @SerializedName("option_id")
    @Expose
    private Integer optionId;

    @SerializedName("option")
    @Expose
    private String option;

    /**
     * Boxed Integer, so a reply without "vote_count" leaves null here rather than 0.
     */
    @SerializedName("vote_count")
    @Expose
    private Integer voteCount;

    public Integer getOptionId() {
        return optionId;
    }

    public String getOption() {
        return option;
    }

    public Integer getVoteCount() {
        return voteCount;
    }

}
