/*
 * Gson envelope for the like-question reply: the "response" key becomes a LikeQuestionResponse
 * reached through getResponse; it extends BaseModel and silences lint's missing Parcelable CREATOR
 * check.
 */
package com.pelvarel.venueiq.models.like_session_question;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class LikeQuestionModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private LikeQuestionResponse response;

    public LikeQuestionResponse getResponse() {
        return response;
    }

    public void setResponse(LikeQuestionResponse response) {
        this.response = response;
    }

}
