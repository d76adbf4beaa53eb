// Stand-in for Google Play services' com.google.android.gms.plus.PlusShare (not served here): its
// Builder makes the share Intent from the type and text set on it.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;

public final class PlusShare {

    public static class Builder {

        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity activity) {
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
