/*
 * Inner "response" object of the survey reply. It holds one SurveyData under "data", left null
 * when that key is missing.
 */
package com.pelvarel.venueiq.models.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class SurveyResponse extends BaseResponse{
    @SerializedName("data")
    @Expose
    private SurveyData data;

    public SurveyData getData() {
        return data;
    }

    public void setData(SurveyData data) {
        this.data = data;
    }

}
