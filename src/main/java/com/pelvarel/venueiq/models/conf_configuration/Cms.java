/*
 * Holds three text values from the configuration's "cms" object, read from about_grip, about_app
 * and about_conference; each is null when its key is missing.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cms {

	/**
	 * The accessors are listed in a different order from the fields, but each pair reads and
	 * writes only its own field.
	 */
	@SerializedName("about_grip")
	@Expose
	private String aboutGrip;

	@SerializedName("about_app")
	@Expose
	private String aboutApp;

	@SerializedName("about_conference")
	@Expose
	private String aboutConference;

	public String getAboutApp() {
		return aboutApp;
	}

	public void setAboutApp(String aboutApp) {
		this.aboutApp = aboutApp;
	}

	public String getAboutConference() {
		return aboutConference;
	}

	public void setAboutConference(String aboutConference) {
		this.aboutConference = aboutConference;
	}

	public String getAboutGrip() {
		return aboutGrip;
	}

	public void setAboutGrip(String aboutGrip) {
		this.aboutGrip = aboutGrip;
	}

}
