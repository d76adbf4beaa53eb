/*
 * Wraps the survey reply. Gson maps "response" to a SurveyResponse, and the survey content is
 * reached through getResponse().getData(). The annotation only silences Android lint's
 * ParcelCreator check.
 */
package com.pelvarel.venueiq.models.survey;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class SurveyModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private SurveyResponse response;

    public SurveyResponse getResponse() {
        return response;
    }

    public void setResponse(SurveyResponse response) {
        this.response = response;
    }

}
