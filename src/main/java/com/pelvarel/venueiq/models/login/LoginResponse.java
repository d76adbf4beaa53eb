/*
 * The inner "response" of the login answer, whose "data" object Gson parses into LoginData.
 */
package com.pelvarel.venueiq.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class LoginResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private LoginData data;

    public LoginData getData() {
        return data;
    }

}
