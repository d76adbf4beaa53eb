/*
 * Holds the "data" array of the participation response as a list of AttendeeParticipationData, on
 * top of whatever BaseResponse maps.
 */
package com.pelvarel.venueiq.models.attendee_participation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

@SuppressWarnings("serial")
public class AttendeeParticipationResponse extends BaseResponse {
	
	/**
	 * Null when the JSON has no "data" key, so check before iterating; the setter keeps the list
	 * passed in, not a copy.
	 */
	@SerializedName("data")
	@Expose
	private List<AttendeeParticipationData> data;

	public List<AttendeeParticipationData> getData() {
		return data;
	}

	public void setData(List<AttendeeParticipationData> data) {
		this.data = data;
	}
	
}
