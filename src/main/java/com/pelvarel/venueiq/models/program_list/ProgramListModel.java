/*
 * Gson-mapped wrapper that reads the JSON key "response" into a ProgramListResponse, which holds
 * the list of ProgramListData session rows.
 */
package com.pelvarel.venueiq.models.program_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

public class ProgramListModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private ProgramListResponse response;

    public ProgramListResponse getResponse() {
        return response;
    }

    public void setResponse(ProgramListResponse response) {
        this.response = response;
    }

}
