/*
 * Has no fields, so Gson builds an empty instance and drops the object's keys.
 */
package com.pelvarel.venueiq.models.grip_match;

public class PotentialHandshake {

}
