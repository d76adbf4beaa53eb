/*
 * Gson envelope for the meeting-list reply, exposing the "response" object as a
 * MeetingListResponse; it extends BaseModel and silences lint's missing Parcelable CREATOR check.
 */
package com.pelvarel.venueiq.models.meetings_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class MeetingListModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private MeetingListResponse response;

    public MeetingListResponse getResponse() {
        return response;
    }

    public void setResponse(MeetingListResponse response) {
        this.response = response;
    }

}
