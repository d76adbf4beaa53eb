/*
 * Holds three strings from the configuration's "grip" object: a URL, an access token and a
 * container id, each null if the server omits it.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grip {
	@SerializedName("grip_url")
	@Expose
	private String gripUrl;

	/**
	 * The getter returns the token string exactly as received; nothing in this class encodes,
	 * checks or clears it.
	 */
	@SerializedName("grip_access_token")
	@Expose
	private String gripAccessToken;

	@SerializedName("container_id")
	@Expose
	private String containerId;

	public String getGripUrl() {
		return gripUrl;
	}

	public void setGripUrl(String gripUrl) {
		this.gripUrl = gripUrl;
	}

	public String getGripAccessToken() {
		return gripAccessToken;
	}

	public void setGripAccessToken(String gripAccessToken) {
		this.gripAccessToken = gripAccessToken;
	}

	public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

}
