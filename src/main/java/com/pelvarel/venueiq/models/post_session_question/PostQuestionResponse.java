/*
 * Carries the reply to posting a session question: "data" maps to PostQuestionData, which keeps no
 * values, and the field is null when the key is missing.
 */
package com.pelvarel.venueiq.models.post_session_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class PostQuestionResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private PostQuestionData data;

    public PostQuestionData getData() {
        return data;
    }

    public void setData(PostQuestionData data) {
        this.data = data;
    }

}
