/*
 * Top-level envelope for the meetings reply. Gson reads the JSON key response into a
 * MyMeetingsResponse, and the field stays null if that key is absent.
 */
package com.pelvarel.venueiq.models.my_meetings;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Suppresses lint's ParcelCreator warning, which lint raises for Parcelable types that lack a
 * CREATOR field; this class declares none of its own.
 */
@SuppressLint("ParcelCreator")
public class MyMeetingsModel extends BaseModel {

    /**
     * 
     * @return The response
     */
    public MyMeetingsResponse getResponse() {
        return response;
    }

    /**
     * 
     * @param response
     *            The response
     */
    public void setResponse(MyMeetingsResponse response) {
        this.response = response;
    }

    @SerializedName("response")
    @Expose
    private MyMeetingsResponse response;

}
