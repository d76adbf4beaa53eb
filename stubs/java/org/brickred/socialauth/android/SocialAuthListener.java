// Stand-in for socialauth-android's org.brickred.socialauth.android.SocialAuthListener (social
// sign-in library, not served here): hears the outcome of a provider call.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {

    void onExecute(String provider, T result);

    void onError(SocialAuthError error);
}
