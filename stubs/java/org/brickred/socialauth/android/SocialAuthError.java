// Stand-in for socialauth-android's org.brickred.socialauth.android.SocialAuthError (social
// sign-in library, not served here): a failed sign-in or provider call.
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {

    public SocialAuthError(String message, Exception cause) {
        super(message, cause);
    }
}
