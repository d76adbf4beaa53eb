/*
 * The inner "response" of the autocomplete answer; its "data" array becomes an AutocompleteData
 * list, null when the key is absent.
 */
package com.pelvarel.venueiq.models.connect_autocomplete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

import java.util.List;

public class AutocompleteResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<AutocompleteData> data = null;

    public List<AutocompleteData> getData() {
        return data;
    }

}
