package com.pelvarel.venueiq.models.program_details;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class ProgramDetailsModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private ProgramDetailsResponse response;

    public ProgramDetailsResponse getResponse() {
        return response;
    }

    public void setResponse(ProgramDetailsResponse response) {
        this.response = response;
    }

}
