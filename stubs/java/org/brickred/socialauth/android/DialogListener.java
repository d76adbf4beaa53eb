// Stand-in for socialauth-android's org.brickred.socialauth.android.DialogListener (social sign-in
// library, not served here): hears how a provider sign-in ended.
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {

    void onComplete(Bundle values);

    void onError(SocialAuthError error);

    void onCancel();

    void onBack();
}
