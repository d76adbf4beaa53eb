/*
 * Outer wrapper of the abstract reply. Gson maps "response" to a ViewAbstractResponse, whose data
 * is a list of ViewAbstractData items, and callers null-check each level on the way down.
 */
package com.pelvarel.venueiq.models.view_abstract;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * Class to define Model for View Abstract Screen
 */
@SuppressLint("ParcelCreator")
public class ViewAbstractModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private ViewAbstractResponse response;

    public ViewAbstractResponse getResponse() {
        return response;
    }

    public void setResponse(ViewAbstractResponse response) {
        this.response = response;
    }

}
