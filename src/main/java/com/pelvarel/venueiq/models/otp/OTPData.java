package com.pelvarel.venueiq.models.otp;

/**
 * The OTP answer's "data"; nothing in it is read.
 */
public class OTPData {

}
