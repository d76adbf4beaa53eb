/*
 * Holds one autocomplete entry that Gson builds from a JSON object, mapping its search_result key
 * onto a private string that is read and replaced through the getter and setter.
 */
package com.pelvarel.venueiq.models.connect_autocomplete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutocompleteData {

    @SerializedName("search_result")
    @Expose
    private String searchResult;

    /**
     * 
     * @return
     *     The searchResult
     */
    public String getSearchResult() {
        return searchResult;
    }

    /**
     * 
     * @param searchResult
     *     The search_result
     */
    public void setSearchResult(String searchResult) {
        this.searchResult = searchResult;
    }

}
