/*
 * The inner "response" of the configuration answer; Gson parses its "data" object into ConfigData.
 */
package com.pelvarel.venueiq.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class ConfigResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ConfigData data;

    public ConfigData getData() {
        return data;
    }

}
