/*
 * Wraps the JSON object found under the response key as an AutocompleteResponse, on top of
 * whatever BaseModel adds, so a parsed reply is read through getResponse.
 */
package com.pelvarel.venueiq.models.connect_autocomplete;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

/**
 * The lint check for a missing CREATOR field is suppressed; this class declares none of its own.
 */
@SuppressLint("ParcelCreator")
public class AutocompleteModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private AutocompleteResponse response;

    /**
     * 
     * @return
     *     The response
     */
    public AutocompleteResponse getResponse() {
        return response;
    }

    /**
     * 
     * @param response
     *     The response
     */
    public void setResponse(AutocompleteResponse response) {
        this.response = response;
    }

}
