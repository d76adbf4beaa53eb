/*
 * Outer wrapper for the sponsor list reply: Gson fills "response" with a SponsorListResponse,
 * whose data holds the sponsors; the annotation only silences Android lint's ParcelCreator check.
 */
package com.pelvarel.venueiq.models.sponsor_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class SponsorListModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private SponsorListResponse response;

    public SponsorListResponse getResponse() {
        return response;
    }

    public void setResponse(SponsorListResponse response) {
        this.response = response;
    }

}
