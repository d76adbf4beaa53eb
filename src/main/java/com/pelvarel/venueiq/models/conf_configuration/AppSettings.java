/*
 * Gson-mapped set of numeric switches from the configuration payload, each stored as a nullable
 * Integer under its own snake_case key. Every field starts null and stays null when the server
 * omits the key, so code that unboxes a getter result into an int must check for null first or it
 * will throw a NullPointerException.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppSettings {

	/**
	 * Unlike the other fields, this one and its accessors keep the JSON key's underscored
	 * spelling, so the getter is getIs_home_team_field_exist.
	 */
	@SerializedName("is_home_team_field_exist")
	@Expose
	private Integer is_home_team_field_exist;

	/**
	 * The class does not interpret any of these numbers; each getter returns exactly what Gson
	 * read, including values other than 0 or 1.
	 */
	@SerializedName("use_gateway")
	@Expose
	private Integer useGateway;

	@SerializedName("is_cancel_backend_meeting")
	@Expose
	private Integer isCancelBackendMeeting;

	
	@SerializedName("show_sent_received_meeting")
	@Expose
	private Integer showSentReceivedMeeting;
	
	
	/**
	 * Read as an Integer like the switches around it, so it can hold any whole number, not only
	 * two states.
	 */
	@SerializedName("meeting_selection_type")
	@Expose
	private Integer meetingSelectionType;
	
	
	@SerializedName("show_delegate_profile_wizard")
	@Expose
	private Integer showDelegateProfileWizard;
	
	
	public Integer getShowDelegateProfileWizard() {
		return showDelegateProfileWizard;
	}

	public void setShowDelegateProfileWizard(Integer showDelegateProfileWizard) {
		this.showDelegateProfileWizard = showDelegateProfileWizard;
	}

	public Integer getMeetingSelectionType() {
		return meetingSelectionType;
	}

	public void setMeetingSelectionType(Integer meetingSelectionType) {
		this.meetingSelectionType = meetingSelectionType;
	}

	public Integer getShowSentReceivedMeeting() {
		return showSentReceivedMeeting;
	}

	public void setShowSentReceivedMeeting(Integer showSentReceivedMeeting) {
		this.showSentReceivedMeeting = showSentReceivedMeeting;
	}

	public Integer getIsCancelBackendMeeting() {
		return isCancelBackendMeeting;
	}

	public void setIsCancelBackendMeeting(Integer isCancelBackendMeeting) {
		this.isCancelBackendMeeting = isCancelBackendMeeting;
	}

	
	
	
	
	
	
	/**
	 * These fields are declared after the first group of accessors; Gson maps by field and
	 * annotation, so their position in the class does not change parsing.
	 */
	@SerializedName("is_abstract_active")
	@Expose
	private Integer isAbstractActive;

	@SerializedName("show_recommendation")
	@Expose
	private Integer showRecommendation;

	@SerializedName("show_survey")
	@Expose
	private Integer showSurvey;

	@SerializedName("show_meeting")
	@Expose
	private Integer showMeeting;
	

	@SerializedName("show_scavenger_hunt")
	@Expose
	private Integer showScavengerHunt;

	public Integer getIsAbstractActive() {
		return isAbstractActive;
	}

	public void setIsAbstractActive(Integer isAbstractActive) {
		this.isAbstractActive = isAbstractActive;
	}

	public Integer getShowRecommendation() {
		return showRecommendation;
	}

	public void setShowRecommendation(Integer showRecommendation) {
		this.showRecommendation = showRecommendation;
	}

	public Integer getShowSurvey() {
		return showSurvey;
	}

	public void setShowSurvey(Integer showSurvey) {
		this.showSurvey = showSurvey;
	}

	public Integer getShowMeeting() {
		return showMeeting;
	}

	public void setShowMeeting(Integer showMeeting) {
		this.showMeeting = showMeeting;
	}

	public Integer getUseGateway() {
		return useGateway;
	}

	public void setUseGateway(Integer useGateway) {
		this.useGateway = useGateway;
	}

	public Integer getIs_home_team_field_exist() {
		return is_home_team_field_exist;
	}

	public void setIs_home_team_field_exist(Integer is_home_team_field_exist) {
		this.is_home_team_field_exist = is_home_team_field_exist;
	}

	public Integer getShowScavengerHunt() {
		return showScavengerHunt;
	}

	public void setShowScavengerHunt(Integer showScavengerHunt) {
		this.showScavengerHunt = showScavengerHunt;
	}

}
