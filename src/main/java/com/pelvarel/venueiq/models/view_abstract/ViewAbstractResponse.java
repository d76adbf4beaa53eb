/*
 * Inner "response" object of the abstract reply. It parses the "data" array into ViewAbstractData
 * items.
 */
package com.pelvarel.venueiq.models.view_abstract;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

/**
 * Class to define Response for View Abstract Screen
 */
public class ViewAbstractResponse extends BaseResponse {

    /**
     * Null rather than empty when "data" is missing, so getData() must be checked before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ViewAbstractData> data = null;

    public List<ViewAbstractData> getData() {
        return data;
    }

    public void setData(List<ViewAbstractData> data) {
        this.data = data;
    }

}
