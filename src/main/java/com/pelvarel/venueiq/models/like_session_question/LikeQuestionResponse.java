/*
 * Like-question reply body extending BaseResponse; its "data" object maps to the fieldless
 * LikeQuestionData, so only whether that object was present survives parsing.
 */
package com.pelvarel.venueiq.models.like_session_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class LikeQuestionResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private LikeQuestionData data;

    public LikeQuestionData getData() {
        return data;
    }

    public void setData(LikeQuestionData data) {
        this.data = data;
    }

}
