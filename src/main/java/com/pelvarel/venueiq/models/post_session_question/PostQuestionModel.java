/*
 * Gson-mapped wrapper that reads the "response" key into a PostQuestionResponse, whose data part
 * is the fieldless PostQuestionData; lint's ParcelCreator check is suppressed, so no CREATOR is
 * declared.
 */
package com.pelvarel.venueiq.models.post_session_question;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class PostQuestionModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private PostQuestionResponse response;

    public PostQuestionResponse getResponse() {
        return response;
    }

    public void setResponse(PostQuestionResponse response) {
        this.response = response;
    }

}
