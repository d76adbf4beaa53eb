/*
 * Outer wrapper for the speaker list reply: Gson fills "response" with a SpeakerListResponse,
 * whose data holds the speakers; the annotation only silences Android lint's ParcelCreator check
 * for this subclass.
 */
package com.pelvarel.venueiq.models.speaker_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class SpeakerListModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private SpeakerListResponse response;

    public SpeakerListResponse getResponse() {
        return response;
    }

    public void setResponse(SpeakerListResponse response) {
        this.response = response;
    }

}
