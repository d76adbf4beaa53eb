/*
 * Outermost Gson target for a recommendations reply; the "response" object becomes a
 * RecommendationsResponse, or stays null when that key is absent.
 */
package com.pelvarel.venueiq.models.recommendations;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Silences lint's missing-CREATOR warning; this class declares no CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class RecommendationsModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private RecommendationsResponse response;

    public RecommendationsResponse getResponse() {
        return response;
    }

    public void setResponse(RecommendationsResponse response) {
        this.response = response;
    }

}
