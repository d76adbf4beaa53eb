/*
 * Carries the meetings list under the JSON key data, with each element decoded by Gson into a
 * MyMeetingData.
 */
package com.pelvarel.venueiq.models.my_meetings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class MyMeetingsResponse extends BaseResponse {

    /**
     * 
     * @return The data
     */
    public List<MyMeetingData> getData() {
        return data;
    }

    /**
     * 
     * @param data
     *            The data
     */
    public void setData(List<MyMeetingData> data) {
        this.data = data;
    }

    /**
     * Stays null, not empty, when the reply has no data key, so check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<MyMeetingData> data = null;

}
