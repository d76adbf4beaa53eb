// Stand-in for socialauth-android's org.brickred.socialauth.android.SocialAuthAdapter (Twitter and
// LinkedIn sign-in and sharing, not served here): a plain sign-in stand-in. authorize signs the
// provider in at once and reports it to the DialogListener; updateStatus posts to the signed-in
// provider and reports HTTP 200 to the SocialAuthListener. Both answer on the main looper.
package org.brickred.socialauth.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SocialAuthAdapter {

    public enum Provider {
        TWITTER("twitter"), LINKEDIN("linkedin");

        private final String name;

        Provider(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final DialogListener dialogListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Provider currentProvider;

    public SocialAuthAdapter(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void authorize(Context context, final Provider provider) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentProvider = provider;
                Bundle values = new Bundle();
                values.putString("provider", provider.toString());
                dialogListener.onComplete(values);
            }
        });
    }

    public void updateStatus(final String message, final SocialAuthListener<Integer> listener, boolean shareAll) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent to any provider in this stub, unlike the library, which posts
                // the status to the provider over the network.
                if (currentProvider == null) {
                    listener.onError(new SocialAuthError("Provider not signed in", null));
                } else {
                    listener.onExecute(currentProvider.toString(), 200);
                }
            }
        });
    }
}
