/*
 * Turns the default Bluetooth adapter on or off as asked and reports whether that request went
 * through.
 */
package com.pelvarel.venueiq.ui.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtil {

    /**
     * Returns false with no adapter. When a change is needed, it returns the result of enable or
     * disable, which tells whether the change started. It returns true when the adapter is already
     * in the asked state, for example enable=false with the radio off.
     */
    public static boolean setBluetooth(boolean enable) {
        boolean isEnabled = true;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            isEnabled = false;
        } else {
            isEnabled = bluetoothAdapter.isEnabled();
            if (enable && !isEnabled) {
                isEnabled = bluetoothAdapter.enable();
            } else if (!enable && isEnabled) {
                isEnabled = bluetoothAdapter.disable();
            } else {
                // already in the requested state
                isEnabled = true;
            }
        }

        return isEnabled;
    }
}
