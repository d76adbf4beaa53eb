/*
 * Carries the question entries of a reply beside whatever BaseResponse declares.
 */
package com.pelvarel.venueiq.models.get_session_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class GetQuestionResponse extends BaseResponse {

/**
 * Null, not empty, when the JSON omits "data".
 */
@SerializedName("data")
@Expose
private List<GetQuestionData> data = null;

public List<GetQuestionData> getData() {
return data;
}

public void setData(List<GetQuestionData> data) {
this.data = data;
}

}
