/*
 * Gson target for one session's details inside ProgramDetailsResponse: scalar session fields,
 * nested speaker, poll and question lists that reuse PollListData and GetQuestionData, and a
 * LocationMap. Each field is a plain getter and setter pair with no validation, so values reach
 * callers exactly as the JSON supplied them. Boxed Integer fields stay null when a key is missing,
 * while rating, a primitive, falls back to 0.
 */
package com.pelvarel.venueiq.models.program_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.get_session_question.GetQuestionData;
import com.pelvarel.venueiq.models.poll_list.PollListData;

import java.util.List;

public class ProgramDetailsData {

    /**
     * Boxed like most numeric fields here, so an absent "session_id" yields null, and unboxing it
     * into an int without a check throws NullPointerException.
     */
    @SerializedName("session_id")
    @Expose
    private Integer sessionId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * start_date and end_date are read as JSON integers into Integer; a number outside Integer
     * range or with a fractional part makes Gson fail the whole parse.
     */
    @SerializedName("start_date")
    @Expose
    private Integer startDate;
    @SerializedName("end_date")
    @Expose
    private Integer endDate;
    @SerializedName("seat_limit")
    @Expose
    private Integer seatLimit;
    /**
     * The type is a String here, while ProgramListData reads the same key as an Integer, so values
     * don't pass between the two models without conversion.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * is_registered and the show_* flags that follow are Integers rather than booleans, so callers
     * compare numbers and must handle null when a key is absent.
     */
    @SerializedName("is_registered")
    @Expose
    private Integer isRegistered;
    /**
     * This is a primitive int, so a missing or null "rating" leaves 0, which can't be told apart
     * from an explicit zero, unlike the boxed fields around it.
     */
    @SerializedName("rating")
    @Expose
    private int rating;
    @SerializedName("show_qna")
    @Expose
    private Integer showQna;
    @SerializedName("show_sharing")
    @Expose
    private Integer showSharing;
    @SerializedName("show_add_to_calendar")
    @Expose
    private Integer showAddToCalendar;
    @SerializedName("updated_at")
    @Expose
    private Integer updatedAt;
    @SerializedName("deleted_at")
    @Expose
    private Integer deletedAt;
    /**
     * The three lists default to null and stay null when their key is missing, while an empty JSON
     * array gives an empty list, so callers must handle both cases.
     */
    @SerializedName("speaker")
    @Expose
    private List<ProgramDetailsSpeakerData> speaker = null;
    /**
     * Reuses PollListData from the poll list reply, so a change to that class also changes how
     * polls nested here are parsed; question does the same with GetQuestionData.
     */
    @SerializedName("poll")
    @Expose
    private List<PollListData> poll = null;
    @SerializedName("question")
    @Expose
    private List<GetQuestionData> question = null;
    /**
     * A nested JSON object mapped to LocationMap; it is null when "location_map" is absent or
     * null.
     */
    @SerializedName("location_map")
    @Expose
    private LocationMap locationMap;

    @SerializedName("show_rating")
    @Expose
    private Integer showRating;

    @SerializedName("has_attachment")
    @Expose
    private Integer hasAttachment;

    public Integer getSessionId() {
        return sessionId;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public Integer getSeatLimit() {
        return seatLimit;
    }

    public void setSeatLimit(Integer seatLimit) {
        this.seatLimit = seatLimit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(Integer isRegistered) {
        this.isRegistered = isRegistered;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public Integer getShowQna() {
        return showQna;
    }

    public void setShowQna(Integer showQna) {
        this.showQna = showQna;
    }

    public Integer getShowSharing() {
        return showSharing;
    }

    public void setShowSharing(Integer showSharing) {
        this.showSharing = showSharing;
    }

    public Integer getShowAddToCalendar() {
        return showAddToCalendar;
    }

    public void setShowAddToCalendar(Integer showAddToCalendar) {
        this.showAddToCalendar = showAddToCalendar;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object;
     * the other list getters behave the same way.
     */
    public List<ProgramDetailsSpeakerData> getSpeaker() {
        return speaker;
    }

    public void setSpeaker(List<ProgramDetailsSpeakerData> speaker) {
        this.speaker = speaker;
    }

    public List<PollListData> getPoll() {
        return poll;
    }

    public void setPoll(List<PollListData> poll) {
        this.poll = poll;
    }

    public List<GetQuestionData> getQuestion() {
        return question;
    }

    public void setQuestion(List<GetQuestionData> question) {
        this.question = question;
    }

    public LocationMap getLocationMap() {
        return locationMap;
    }

    public void setLocationMap(LocationMap locationMap) {
        this.locationMap = locationMap;
    }

    public Integer getShowRating() {
        return showRating;
    }

    public void setShowRating(Integer showRating) {
        this.showRating = showRating;
    }

    public Integer getHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(Integer hasAttachment) {
        this.hasAttachment = hasAttachment;
    }
}
