/*
 * Holds the "data" object of an OTP reply as one OTPData, beside members inherited from
 * BaseResponse; it is null when the key is absent.
 */
package com.pelvarel.venueiq.models.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvarel.venueiq.models.BaseResponse;

public class OTPResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private OTPData data;

    public OTPData getData() {
        return data;
    }

    public void setData(OTPData data) {
        this.data = data;
    }

}
