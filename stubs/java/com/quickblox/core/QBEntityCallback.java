// Stand-in for QuickBlox's QBEntityCallback (SDK answer callback); the QuickBlox stand-in calls it
// on the main looper.
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

public interface QBEntityCallback<T> {

	void onSuccess(T result, Bundle params);

	void onError(QBResponseException e);
}
