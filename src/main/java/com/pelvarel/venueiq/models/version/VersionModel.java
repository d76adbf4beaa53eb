/*
 * Wraps the version reply. Gson fills "response" with a VersionResponse, and the per-section
 * values are read through getResponse().getData(). The annotation only silences Android lint's
 * ParcelCreator check.
 */
package com.pelvarel.venueiq.models.version;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

@SuppressLint("ParcelCreator")
public class VersionModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private VersionResponse response;

    public VersionResponse getResponse() {
        return response;
    }

    public void setResponse(VersionResponse response) {
        this.response = response;
    }

}
