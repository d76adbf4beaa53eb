/*
 * Outer envelope of the login answer, whose "response" object Gson parses into LoginResponse.
 */
package com.pelvarel.venueiq.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseModel;

public class LoginModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private LoginResponse response;

    public LoginResponse getResponse() {
        return response;
    }

}
