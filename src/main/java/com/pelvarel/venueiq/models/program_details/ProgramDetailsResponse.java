package com.pelvarel.venueiq.models.program_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class ProgramDetailsResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ProgramDetailsData data;

    public ProgramDetailsData getData() {
        return data;
    }

    public void setData(ProgramDetailsData data) {
        this.data = data;
    }

}
