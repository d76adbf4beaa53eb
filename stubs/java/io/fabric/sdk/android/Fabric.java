// Stand-in for Fabric's io.fabric.sdk.android.Fabric (crash reporting host, not served here):
// keeps the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static final List<Kit> kits = new ArrayList<>();

    /**
     * This stub only keeps the kits and starts none, unlike Fabric, which initializes each kit.
     */
    public static synchronized void with(Context context, Kit... newKits) {
        kits.addAll(Arrays.asList(newKits));
    }
}
