/*
 * A program category reply read by Gson: the ids of the sessions it holds and an "updated_at"
 * number.
 */
package com.pelvarel.venueiq.models.program_category_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramCategoryData {

    /**
     * Null rather than an empty list when the reply lacks "session_ids".
     */
    @SerializedName("session_ids")
    @Expose
    private List<Integer> sessionIds = null;

    @SerializedName("updated_at")
    @Expose
    private Integer updatedAt;

    public List<Integer> getSessionIds() {
        return sessionIds;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

}
