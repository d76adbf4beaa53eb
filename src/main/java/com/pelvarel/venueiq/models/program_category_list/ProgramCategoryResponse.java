/*
 * Maps the reply's "data" object onto a single ProgramCategoryData, not a list, beside members
 * inherited from BaseResponse; the field is null when the key is missing.
 */
package com.pelvarel.venueiq.models.program_category_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class ProgramCategoryResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ProgramCategoryData data;

    public ProgramCategoryData getData() {
        return data;
    }

    public void setData(ProgramCategoryData data) {
        this.data = data;
    }

}
