/*
 * Holds the inner "response" object of a speaker-detail reply. The "data" key maps to a single
 * SpeakerDetailData, which stays null when the key is missing or set to JSON null.
 */
package com.pelvarel.venueiq.models.speaker_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class SpeakerDetailResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private SpeakerDetailData data;

    public SpeakerDetailData getData() {
        return data;
    }

    public void setData(SpeakerDetailData data) {
        this.data = data;
    }
}
