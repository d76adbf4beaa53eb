package com.pelvarel.venueiq.models.chat_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unread chat count answer of the chat service: {"total": n}.
 */
public class ChatCountModel {

    /**
     * Primitive, so a missing "total" reads as 0.
     */
    @SerializedName("total")
    @Expose
    private int total;

    public int getTotal() {
        return total;
    }

}
