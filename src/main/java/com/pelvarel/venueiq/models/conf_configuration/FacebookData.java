/*
 * Two nullable Integer values for the Facebook entry of the social settings, read from is_login
 * and is_sharing; the same shape as GoogleData, LinkedinData and TwitterData.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookData {
	@SerializedName("is_login")
	@Expose
	private Integer isLogin;
	
	@SerializedName("is_sharing")
	@Expose
	private Integer isSharing;
	
	public Integer getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(Integer isLogin) {
		this.isLogin = isLogin;
	}
	
	public Integer getIsSharing() {
		return isSharing;
	}

	public void setIsSharing(Integer isSharing) {
		this.isSharing = isSharing;
	}

}
