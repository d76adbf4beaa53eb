/*
 * Envelope whose "response" JSON object Gson decodes into a DummyResponse, next to whatever
 * BaseModel holds.
 */
package com.pelvarel.venueiq.models.dummy_model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Turns off the lint warning for a Parcelable class that lacks a CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class DummyModel extends BaseModel {

	@SerializedName("response")
	@Expose
	private DummyResponse response;

	public DummyResponse getResponse() {
		return response;
	}

	public void setResponse(DummyResponse response) {
		this.response = response;
	}

}
