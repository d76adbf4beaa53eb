// Stand-in for Fabric's io.fabric.sdk.android.Kit (not served here): a kit Fabric.with is given.
package io.fabric.sdk.android;

public abstract class Kit {
}
