/*
 * One meeting location with a title and its list of Slot times as Gson reads them; the slot list
 * stays null when "slot" is missing.
 */
package com.pelvarel.venueiq.models.suggest_meeting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetingLocationTimeSlotData {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("slot")
    @Expose
    private List<Slot> slot = null;

    public String getTitle() {
        return title;
    }

    public List<Slot> getSlot() {
        return slot;
    }

}
