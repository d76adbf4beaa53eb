// Stand-in for an IO helper of the QuickBlox SDK, called by VenuIQUtil under its obfuscated name
// com.quickblox.core.c.b: a(stream) closes a stream quietly.
package com.quickblox.core.c;

import java.io.Closeable;
import java.io.IOException;

public class b {

	public static void a(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
