/*
 * Wraps the meeting location and time reply. Gson fills "response" with a
 * MeetingLocationTimeResponse holding the offered slots. The annotation only silences Android
 * lint's ParcelCreator check for this subclass.
 */
package com.pelvarel.venueiq.models.suggest_meeting;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class MeetingLocationTimeModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private MeetingLocationTimeResponse response;

    public MeetingLocationTimeResponse getResponse() {
        return response;
    }

    public void setResponse(MeetingLocationTimeResponse response) {
        this.response = response;
    }

}
