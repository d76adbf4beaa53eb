/*
 * One poll from the poll list reply as Gson fills it: the question, a status code, whether this
 * delegate has voted, a message for the delegate, the vote total and the answer choices as Option
 * objects. Only getters exist, so the values stay as the reply gave them.
 */
package com.pelvarel.venueiq.models.poll_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollListData {

    @SerializedName("poll_id")
    @Expose
    private Integer pollId;

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Primitive boolean, so a reply without "delegate_voted" reads as false.
     */
    @SerializedName("delegate_voted")
    @Expose
    private boolean delegateVoted;

    @SerializedName("delegate_message")
    @Expose
    private String delegateMessage;

    @SerializedName("total_vote")
    @Expose
    private Integer totalVote;

    /**
     * Stays null when the reply has no "option" key, so code looping over getOption() must check
     * for null first.
     */
    @SerializedName("option")
    @Expose
    private List<Option> option = null;

    public Integer getPollId() {
        return pollId;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean getDelegateVoted() {
        return delegateVoted;
    }

    public String getDelegateMessage() {
        return delegateMessage;
    }

    public Integer getTotalVote() {
        return totalVote;
    }

    public List<Option> getOption() {
        return option;
    }

}
