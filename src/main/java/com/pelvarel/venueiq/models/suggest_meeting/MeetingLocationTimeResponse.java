/*
 * Inner "response" object listing the meeting location and time slots, one
 * MeetingLocationTimeSlotData per element of the "data" array.
 */
package com.pelvarel.venueiq.models.suggest_meeting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class MeetingLocationTimeResponse extends BaseResponse {

    /**
     * Stays null, not empty, when the reply has no "data", so callers must check before iterating
     * the slots.
     */
    @SerializedName("data")
    @Expose
    private List<MeetingLocationTimeSlotData> data = null;

    public List<MeetingLocationTimeSlotData> getData() {
        return data;
    }

    public void setData(List<MeetingLocationTimeSlotData> data) {
        this.data = data;
    }
}
