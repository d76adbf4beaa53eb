/*
 * Maps the "data" JSON array to a list of parcelable ProgramListData rows; it starts null and
 * stays null when the key is absent, while an empty array gives an empty list.
 */
package com.pelvarel.venueiq.models.program_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class ProgramListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<ProgramListData> data = null;

    public List<ProgramListData> getData() {
        return data;
    }

    public void setData(List<ProgramListData> data) {
        this.data = data;
    }

}
