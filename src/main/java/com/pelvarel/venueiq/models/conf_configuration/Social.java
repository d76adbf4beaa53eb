/*
 * Social-login settings from the configuration payload: a default delegate type string, an enabled
 * switch, and one object each for LinkedIn, Facebook, Google and Twitter, each holding its own
 * is_login and is_sharing values. Every member is null when its key is missing, so check the
 * provider object before reading its flags.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Social {

	@SerializedName("social_login_default_delegate_type")
	@Expose
	private String socialLoginDefaultDelegateType;
	
	/**
	 * Kept as an Integer rather than a boolean, so it carries the raw number and may be null.
	 */
	@SerializedName("social_login_enabled_in_app")
	@Expose
	private Integer socialLoginEnabledInApp;
	
	public Integer getSocialLoginEnabledInApp() {
		return socialLoginEnabledInApp;
	}

	public void setSocialLoginEnabledInApp(Integer socialLoginEnabledInApp) {
		this.socialLoginEnabledInApp = socialLoginEnabledInApp;
	}

	public String getSocialLoginDefaultDelegateType() {
		return socialLoginDefaultDelegateType;
	}

	public void setSocialLoginDefaultDelegateType(
			String socialLoginDefaultDelegateType) {
		this.socialLoginDefaultDelegateType = socialLoginDefaultDelegateType;
	}

	@SerializedName("linkedin")
	@Expose
	private LinkedinData linkedin;

	@SerializedName("facebook")
	@Expose
	private FacebookData facebook;

	@SerializedName("google")
	@Expose
	private GoogleData google;

	/**
	 * Maps to TwitterData, not the Twitter type that ConfigData reads from its own top-level
	 * "twitter" key.
	 */
	@SerializedName("twitter")
	@Expose
	private TwitterData twitter;

	public LinkedinData getLinkedin() {
		return linkedin;
	}

	public void setLinkedin(LinkedinData linkedin) {
		this.linkedin = linkedin;
	}

	public FacebookData getFacebook() {
		return facebook;
	}

	public void setFacebook(FacebookData facebook) {
		this.facebook = facebook;
	}

	public GoogleData getGoogle() {
		return google;
	}

	public void setGoogle(GoogleData google) {
		this.google = google;
	}

	public TwitterData getTwitter() {
		return twitter;
	}

	public void setTwitter(TwitterData twitter) {
		this.twitter = twitter;
	}

}
