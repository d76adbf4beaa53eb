/*
 * Wraps a speaker-detail reply. Gson maps the JSON key "response" onto a SpeakerDetailResponse,
 * and callers reach the payload through getResponse().getData(). Either level is null when its key
 * is absent.
 */
package com.pelvarel.venueiq.models.speaker_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

public class SpeakerDetailModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private SpeakerDetailResponse response;

    public SpeakerDetailResponse getResponse() {
        return response;
    }

    public void setResponse(SpeakerDetailResponse response) {
        this.response = response;
    }

}
