/*
 * Outermost Gson target for a rating reply: the "response" object becomes a RatingResponse, which
 * stays null when that key is absent.
 */
package com.pelvarel.venueiq.models.rating;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Silences lint's warning about a Parcelable without a CREATOR field; none is declared here.
 */
@SuppressLint("ParcelCreator")
public class RatingModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private RatingResponse response;

    public RatingResponse getResponse() {
        return response;
    }

    public void setResponse(RatingResponse response) {
        this.response = response;
    }

}
