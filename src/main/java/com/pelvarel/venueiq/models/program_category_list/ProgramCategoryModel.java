/*
 * Gson-mapped wrapper that reads the JSON key "response" into a ProgramCategoryResponse holding
 * the category data; Android lint's ParcelCreator check is suppressed, so no CREATOR is declared
 * here.
 */
package com.pelvarel.venueiq.models.program_category_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class ProgramCategoryModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private ProgramCategoryResponse response;

    public ProgramCategoryResponse getResponse() {
        return response;
    }

    public void setResponse(ProgramCategoryResponse response) {
        this.response = response;
    }

}
