/*
 * Gson target for one delegate entry in a match result: identity and profile strings, a match
 * status code, a LocationMap, two string lists of interests, an answer, a chat id, a description,
 * a participation value and a numeric score. Every field is a boxed type or a reference, so each
 * is null when its key is missing. Getters return the stored objects directly, so a caller that
 * edits a returned list edits this object's list.
 */
package com.pelvarel.venueiq.models.grip_match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.program_details.LocationMap;

import java.util.List;

public class DelegateData {

	@SerializedName("delegate_id")
	@Expose
	private Integer delegateId;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("company")
	@Expose
	private String company;
	@SerializedName("designation")
	@Expose
	private String designation;
	@SerializedName("image")
	@Expose
	private String image;
	/**
	 * The JSON key has a capital S, "match_Status", and Gson matches names exactly, so a reply
	 * that sends "match_status" leaves this field null.
	 */
	@SerializedName("match_Status")
	@Expose
	private Integer matchStatus;
	/**
	 * Nested object decoded with the LocationMap type from the program_details models.
	 */
	@SerializedName("location_map")
	@Expose
	private LocationMap locationMap;
	/**
	 * Plain strings, not objects; a JSON array holding objects here would fail the parse.
	 */
	@SerializedName("match_interests")
	@Expose
	private List<String> matchInterests = null;
	@SerializedName("subject_interests")
	@Expose
	private List<String> subjectInterests = null;
	@SerializedName("answer")
	@Expose
	private String answer;
	@SerializedName("chat_id")
	@Expose
	private Integer chatId;
	@SerializedName("description")
	@Expose
	private String description;
	/**
	 * Kept as an Integer rather than a Boolean, so a JSON true or false under this key would not
	 * parse.
	 */
	@SerializedName("show_participation")
	@Expose
	private Integer showParticipation;
	/**
	 * Double, so Gson accepts both whole and fractional JSON numbers here, for example 3 is stored
	 * as 3.0; the field and its accessors keep the underscore name.
	 */
	@SerializedName("rtm_score")
	@Expose
	private Double rtm_score;

	public Double getRtm_score() {
		return rtm_score;
	}

	public void setRtm_score(Double rtm_score) {
		this.rtm_score = rtm_score;
	}

	public Integer getShowParticipation() {
		return showParticipation;
	}

	public void setShowParticipation(Integer showParticipation) {
		this.showParticipation = showParticipation;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getChatId() {
		return chatId;
	}

	public void setChatId(Integer chatId) {
		this.chatId = chatId;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public List<String> getSubjectInterests() {
		return subjectInterests;
	}

	public void setSubjectInterests(List<String> subjectInterests) {
		this.subjectInterests = subjectInterests;
	}

	public List<String> getMatchInterests() {
		return matchInterests;
	}

	public void setMatchInterests(List<String> matchInterests) {
		this.matchInterests = matchInterests;
	}

	public LocationMap getLocationMap() {
		return locationMap;
	}

	public void setLocationMap(LocationMap locationMap) {
		this.locationMap = locationMap;
	}

	public Integer getMatchStatus() {
		return matchStatus;
	}

	public void setMatchStatus(Integer matchStatus) {
		this.matchStatus = matchStatus;
	}

	public Integer getDelegateId() {
		return delegateId;
	}

	public void setDelegateId(Integer delegateId) {
		this.delegateId = delegateId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
