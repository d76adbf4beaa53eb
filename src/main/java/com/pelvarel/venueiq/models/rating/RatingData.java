/*
 * Declares no fields, so Gson discards every key inside a rating reply's "data" object.
 */
package com.pelvarel.venueiq.models.rating;

public class RatingData {


}
