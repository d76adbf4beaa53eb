/*
 * Top-level envelope for a match request: Gson decodes the "response" object into a
 * GripMatchResponse that holds the list of matches.
 */
package com.pelvarel.venueiq.models.grip_match;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Suppresses the lint warning about a Parcelable class with no CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class GripMatchModel extends BaseModel {

	@SerializedName("response")
	@Expose
	private GripMatchResponse response;

	public GripMatchResponse getResponse() {
		return response;
	}

	public void setResponse(GripMatchResponse response) {
		this.response = response;
	}

}
