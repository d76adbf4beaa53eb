/*
 * Request body for casting poll votes: the caller fills the conference, session and delegate ids
 * and a list of VoteData pairs through the setters, and Gson writes them under the keys named in
 * the annotations.
 */
package com.pelvarel.venueiq.models.poll_vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a poll vote, written by Gson.
 */
public class PollVoteModel {

    @SerializedName("conference_id")
    @Expose
    private String conferenceId;

    @SerializedName("session_id")
    @Expose
    private String sessionId;

    @SerializedName("delegate_id")
    @Expose
    private String delegateId;

    /**
     * One VoteData per poll answered. The ids are strings here, while Option and PollListData
     * carry them as Integer, so the caller converts them when building the body.
     */
    @SerializedName("vote_data")
    @Expose
    private List<VoteData> voteData = null;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
    }

    public void setVoteData(List<VoteData> voteData) {
        this.voteData = voteData;
    }

}
