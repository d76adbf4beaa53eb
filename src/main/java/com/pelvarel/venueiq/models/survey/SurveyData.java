/*
 * A survey from a survey reply: its id, name and description, an "is_attempted" number and its
 * questions as SurveyQuestion items, all read only through getters once Gson fills them.
 */
package com.pelvarel.venueiq.models.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyData {

    @SerializedName("survey_id")
    @Expose
    private Integer surveyId;

    @SerializedName("survey_name")
    @Expose
    private String surveyName;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * An Integer code rather than a boolean, so a missing key gives null and callers have to
     * compare the number themselves.
     */
    @SerializedName("is_attempted")
    @Expose
    private Integer isAttempted;

    @SerializedName("questions")
    @Expose
    private List<SurveyQuestion> questions = null;

    public Integer getSurveyId() {
        return surveyId;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public String getDescription() {
        return description;
    }

    public Integer getIsAttempted() {
        return isAttempted;
    }

    public List<SurveyQuestion> getQuestions() {
        return questions;
    }

}
