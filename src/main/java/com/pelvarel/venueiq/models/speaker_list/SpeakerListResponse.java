/*
 * Inner "response" object of the speaker list reply, with the speakers read from the JSON array
 * under "data".
 */
package com.pelvarel.venueiq.models.speaker_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class SpeakerListResponse extends BaseResponse {

    /**
     * Starts as null, not an empty list, so a reply without "data" makes getData() return null;
     * check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<SpeakerListData> data = null;

    public List<SpeakerListData> getData() {
        return data;
    }

    public void setData(List<SpeakerListData> data) {
        this.data = data;
    }

}
