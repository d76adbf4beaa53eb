/*
 * Gson-mapped wrapper that reads the JSON key "response" into a PollListResponse, which carries
 * the poll list; the ParcelCreator lint check is suppressed, so no CREATOR is declared here.
 */
package com.pelvarel.venueiq.models.poll_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class PollListModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private PollListResponse response;

    public PollListResponse getResponse() {
        return response;
    }

    public void setResponse(PollListResponse response) {
        this.response = response;
    }

}
