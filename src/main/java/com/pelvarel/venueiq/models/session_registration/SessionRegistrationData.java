/*
 * Has no fields, so every key under a registration reply's "data" is dropped.
 */
package com.pelvarel.venueiq.models.session_registration;

public class SessionRegistrationData {



}
