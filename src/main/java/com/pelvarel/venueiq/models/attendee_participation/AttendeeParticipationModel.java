/*
 * Gson-mapped envelope whose own field is the object under the JSON key "response"; the
 * participation records are reached through getResponse().getData(), and the rest of its state
 * comes from BaseModel.
 */
package com.pelvarel.venueiq.models.attendee_participation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressWarnings("serial")
public class AttendeeParticipationModel extends BaseModel {
	
	@SerializedName("response")
	@Expose
	private AttendeeParticipationResponse response;
	
	public AttendeeParticipationResponse getResponse() {
		return response;
	}
	public void setResponse(AttendeeParticipationResponse response) {
		this.response = response;
	}
	
}
