/*
 * Root of the configuration payload: Gson fills it from one JSON object, nesting Cms, AppMessages,
 * AppSettings, Social, Grip and Registration objects, a Twitter object, lists of Hall and Menu
 * entries, and plain strings for URLs, beacon values, the map and the onboarding journey. Callers
 * reach a setting by walking down, for example getAppSettings().getShowMeeting(), and each step
 * can be null when the server omits that key, so chained calls need a check at every level.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigData {

	@SerializedName("cms")
	@Expose
	private Cms cms;

	@SerializedName("app_messages")
	@Expose
	private AppMessages appMessages;

	@SerializedName("app_settings")
	@Expose
	private AppSettings appSettings;

	@SerializedName("social")
	@Expose
	private Social social;

	/**
	 * Set to null explicitly, so without a "hall" key the getter returns null rather than an empty
	 * list; iterate only after a null check.
	 */
	@SerializedName("hall")
	@Expose
	private List<Hall> hall = null;

	@SerializedName("grip")
	@Expose
	private Grip grip;

	@SerializedName("registration")
	@Expose
	private Registration registration;

	@SerializedName("about_grip_url")
	@Expose
	private String aboutGripUrl;

	@SerializedName("about_app_url")
	@Expose
	private String aboutAppUrl;

	@SerializedName("about_conference_url")
	@Expose
	private String aboutConferenceUrl;

	@SerializedName("facebook_feed_url")
	@Expose
	private String facebookFeedUrl;

	/**
	 * The Java name uses "Helpdesk" while the key is "help_desk_url", so searching for the key
	 * leads to the annotation, not the field name.
	 */
	@SerializedName("help_desk_url")
	@Expose
	private String helpdeskUrl;

	@SerializedName("heat_map_url")
	@Expose
	private String heatMapUrl;

	/**
	 * Both beacon values are kept as strings exactly as the server sends them; the class does no
	 * parsing or range checks on the major value.
	 */
	@SerializedName("beacon_uuid")
	@Expose
	private String beaconUuid;
	
	@SerializedName("beacon_major")
	@Expose
	private String beaconMajor;

	/**
	 * This "twitter" key holds a Twitter object, a different type from the TwitterData found under
	 * Social's own "twitter" key.
	 */
	@SerializedName("twitter")
	@Expose
	private Twitter twitter;

	@SerializedName("map")
	@Expose
	private String map;

	@SerializedName("onboard_journey")
	@Expose
	private String onboardJourney;
	
	/**
	 * Same null default as hall; the setters for both lists keep the reference passed in, so later
	 * changes to that list show up here.
	 */
	@SerializedName("menu")
	@Expose
	private List<Menu> menu = null;

	public Cms getCms() {
		return cms;
	}

	public void setCms(Cms cms) {
		this.cms = cms;
	}

	public AppMessages getAppMessages() {
		return appMessages;
	}

	public void setAppMessages(AppMessages appMessages) {
		this.appMessages = appMessages;
	}

	public AppSettings getAppSettings() {
		return appSettings;
	}

	public void setAppSettings(AppSettings appSettings) {
		this.appSettings = appSettings;
	}

	public Social getSocial() {
		return social;
	}

	public void setSocial(Social social) {
		this.social = social;
	}

	public List<Hall> getHall() {
		return hall;
	}

	public void setHall(List<Hall> hall) {
		this.hall = hall;
	}

	public Grip getGrip() {
		return grip;
	}

	public void setGrip(Grip grip) {
		this.grip = grip;
	}

	public Registration getRegistration() {
		return registration;
	}

	public void setRegistration(Registration registration) {
		this.registration = registration;
	}

	public String getFacebookFeedUrl() {
		return facebookFeedUrl;
	}

	public void setFacebookFeedUrl(String facebookFeedUrl) {
		this.facebookFeedUrl = facebookFeedUrl;
	}

	public String getAboutGripUrl() {
		return aboutGripUrl;
	}

	public void setAboutGripUrl(String aboutGripUrl) {
		this.aboutGripUrl = aboutGripUrl;
	}

	public String getAboutAppUrl() {
		return aboutAppUrl;
	}

	public void setAboutAppUrl(String aboutAppUrl) {
		this.aboutAppUrl = aboutAppUrl;
	}

	public String getAboutConferenceUrl() {
		return aboutConferenceUrl;
	}

	public void setAboutConferenceUrl(String aboutConferenceUrl) {
		this.aboutConferenceUrl = aboutConferenceUrl;
	}

	public String getHelpdeskUrl() {
		return helpdeskUrl;
	}

	public void setHelpdeskUrl(String helpdeskUrl) {
		this.helpdeskUrl = helpdeskUrl;
	}

	public String getHeatMapUrl() {
		return heatMapUrl;
	}

	public void setHeatMapUrl(String heatMapUrl) {
		this.heatMapUrl = heatMapUrl;
	}

	public String getBeaconUuid() {
		return beaconUuid;
	}

	public void setBeaconUuid(String beaconUuid) {
		this.beaconUuid = beaconUuid;
	}

	public String getBeaconMajor() {
		return beaconMajor;
	}

	public void setBeaconMajor(String beaconMajor) {
		this.beaconMajor = beaconMajor;
	}

	public Twitter getTwitter() {
		return twitter;
	}

	public void setTwitter(Twitter twitter) {
		this.twitter = twitter;
	}

	public String getMap() {
		return map;
	}

	public void setMap(String map) {
		this.map = map;
	}

	public String getOnboardJourney() {
		return onboardJourney;
	}

	public void setOnboardJourney(String onboardJourney) {
		this.onboardJourney = onboardJourney;
	}

	public List<Menu> getMenu() {
		return menu;
	}

	public void setMenu(List<Menu> menu) {
		this.menu = menu;
	}

	
}
