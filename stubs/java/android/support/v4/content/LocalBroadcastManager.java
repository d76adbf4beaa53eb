// Stands in for the Android support library class
// android.support.v4.content.LocalBroadcastManager: broadcasts Intents inside this process only.
// sendBroadcast returns at once; each receiver whose IntentFilter matches gets the Intent on the
// main thread, unless it was unregistered before then.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class LocalBroadcastManager {

    private static final String TAG = "LocalBroadcastManager";
    private static LocalBroadcastManager sInstance;

    private static final class Registration {
        final IntentFilter filter;
        final BroadcastReceiver receiver;
        boolean dead;

        Registration(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    private final Context mAppContext;
    private final Handler mHandler;
    private final ArrayList<Registration> mRegistrations = new ArrayList<Registration>();

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LocalBroadcastManager.class) {
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            // One manager per application; a new Application (as in a fresh test) gets a new one.
            if (sInstance == null || sInstance.mAppContext != appContext) {
                sInstance = new LocalBroadcastManager(appContext);
            }
            return sInstance;
        }
    }

    private LocalBroadcastManager(Context appContext) {
        mAppContext = appContext;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mRegistrations) {
            mRegistrations.add(new Registration(filter, receiver));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mRegistrations) {
            for (int i = mRegistrations.size() - 1; i >= 0; i--) {
                Registration registration = mRegistrations.get(i);
                if (registration.receiver == receiver) {
                    registration.dead = true;
                    mRegistrations.remove(i);
                }
            }
        }
    }

    public boolean sendBroadcast(final Intent intent) {
        final ArrayList<Registration> matched = new ArrayList<Registration>();
        String type = intent.resolveTypeIfNeeded(mAppContext.getContentResolver());
        synchronized (mRegistrations) {
            for (Registration registration : mRegistrations) {
                if (registration.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), TAG) >= 0) {
                    matched.add(registration);
                }
            }
        }
        if (matched.isEmpty()) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Registration registration : matched) {
                    boolean dead;
                    synchronized (mRegistrations) {
                        dead = registration.dead;
                    }
                    if (!dead) {
                        registration.receiver.onReceive(mAppContext, intent);
                    }
                }
            }
        });
        return true;
    }
}
