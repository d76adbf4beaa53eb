/*
 * Declares a public class that has no fields or methods.
 */
package com.pelvarel.venueiq.presenters;

public class RetrofitApiClient {

}
