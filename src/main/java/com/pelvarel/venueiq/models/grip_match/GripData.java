/*
 * Gson model of one entry: a nested "delegate_data" object parsed as DelegateData plus name and
 * answer strings, each left null when its key is missing.
 */
package com.pelvarel.venueiq.models.grip_match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GripData {

    @SerializedName("delegate_data")
    @Expose
    private DelegateData delegateData;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("answer")
    @Expose
    private String answer;

    public DelegateData getDelegateData() {
        return delegateData;
    }

    public String getName() {
        return name;
    }

    public String getAnswer() {
        return answer;
    }

}
