// Stands in for the Android support library class
// android.support.v4.graphics.drawable.DrawableCompat: hands on to the framework Drawable.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    private DrawableCompat() {
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
