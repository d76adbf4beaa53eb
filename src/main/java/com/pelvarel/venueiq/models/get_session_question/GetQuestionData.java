/*
 * Describes one question in a session as Gson reads it from a JSON object: who asked it, its text,
 * a like count, a status string, a user_like flag and two numeric timestamps.
 */
package com.pelvarel.venueiq.models.get_session_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetQuestionData {

/**
 * Every field is a boxed type, so a key that is missing or null leaves it null rather than zero or
 * false, and unboxing such a value throws NullPointerException.
 */
@SerializedName("question_id")
@Expose
private Integer questionId;
@SerializedName("session_id")
@Expose
private Integer sessionId;
@SerializedName("delegate_id")
@Expose
private Integer delegateId;
@SerializedName("question")
@Expose
private String question;
@SerializedName("like_count")
@Expose
private Integer likeCount;
@SerializedName("status")
@Expose
private String status;
/**
 * Boolean, so there are three states: true, false, or null when the key is absent.
 */
@SerializedName("user_like")
@Expose
private Boolean userLike;
/**
 * Read as a 32-bit Integer, so a JSON number outside the int range makes Gson fail the whole
 * parse.
 */
@SerializedName("created_at")
@Expose
private Integer createdAt;
@SerializedName("updated_at")
@Expose
private Integer updatedAt;

public Integer getQuestionId() {
return questionId;
}

public void setQuestionId(Integer questionId) {
this.questionId = questionId;
}

public Integer getSessionId() {
return sessionId;
}

public void setSessionId(Integer sessionId) {
this.sessionId = sessionId;
}

public Integer getDelegateId() {
return delegateId;
}

public void setDelegateId(Integer delegateId) {
this.delegateId = delegateId;
}

public String getQuestion() {
return question;
}

public void setQuestion(String question) {
this.question = question;
}

public Integer getLikeCount() {
return likeCount;
}

public void setLikeCount(Integer likeCount) {
this.likeCount = likeCount;
}

public String getStatus() {
return status;
}

public void setStatus(String status) {
this.status = status;
}

public Boolean getUserLike() {
return userLike;
}

public void setUserLike(Boolean userLike) {
this.userLike = userLike;
}

public Integer getCreatedAt() {
return createdAt;
}

public void setCreatedAt(Integer createdAt) {
this.createdAt = createdAt;
}

public Integer getUpdatedAt() {
return updatedAt;
}

public void setUpdatedAt(Integer updatedAt) {
this.updatedAt = updatedAt;
}

}
