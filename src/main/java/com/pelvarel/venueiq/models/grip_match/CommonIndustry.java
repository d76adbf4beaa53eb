package com.pelvarel.venueiq.models.grip_match;

/**
 * Declares no fields; only the presence of "common_industry" is kept.
 */
public class CommonIndustry {

}
