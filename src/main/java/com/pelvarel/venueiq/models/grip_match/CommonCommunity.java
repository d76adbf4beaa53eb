package com.pelvarel.venueiq.models.grip_match;

/**
 * Declares no fields; only the presence of an entry is kept.
 */
public class CommonCommunity {

}
