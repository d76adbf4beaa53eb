/*
 * Envelope whose own field is the ConfigResponse under the JSON key "response"; the rest of its
 * state comes from BaseModel.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Declares neither a serialVersionUID nor a Parcelable CREATOR; these annotations silence the
 * warnings about both.
 */
@SuppressWarnings("serial")
@SuppressLint("ParcelCreator")
public class ConfigModel extends BaseModel {
	
	@SerializedName("response")
	@Expose
	private ConfigResponse response;
	
	public ConfigResponse getResponse() {
		return response;
	}
	
	public void setResponse(ConfigResponse response) {
		this.response = response;
	}
	
}
