/*
 * Top-level envelope for session questions: Gson places the "response" object into a
 * GetQuestionResponse, whose data list holds the questions.
 */
package com.pelvarel.venueiq.models.get_session_question;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Silences the lint check for a missing Parcelable CREATOR.
 */
@SuppressLint("ParcelCreator")
public class GetQuestionModel extends BaseModel {

	@SerializedName("response")
	@Expose
	private GetQuestionResponse response;

	public GetQuestionResponse getResponse() {
		return response;
	}

	public void setResponse(GetQuestionResponse response) {
		this.response = response;
	}

}
