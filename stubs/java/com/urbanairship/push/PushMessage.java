// Stand-in for Urban Airship's com.urbanairship.push.PushMessage (push SDK, not served here): the
// payload of one push. e() is the SDK's shrunk name for the alert text.
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {

    /** Payload key of the alert text. */
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    /**
     * The alert text, or null when the push has none.
     */
    public String e() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }
}
