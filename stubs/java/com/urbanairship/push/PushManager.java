// Stand-in for Urban Airship's com.urbanairship.push.PushManager (push SDK, not served here). The
// app calls it under the SDK's shrunk names: a(boolean) turns push delivery on or off,
// b(boolean) whether the SDK posts its own notification for a push, x() the device's push
// registration token. Pushes come from no server here: deliverPush hands one in, as the push
// transport would.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.urbanairship.AirshipReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {

    private static final String PREFERENCES = "com.urbanairship.push";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_USER_NOTIFICATIONS_ENABLED = "user_notifications_enabled";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_REGISTRATION_TOKEN = "registration_token";
    private static final String NOTIFICATION_CHANNEL = "com.urbanairship.default";

    private final Context context;
    private final SharedPreferences preferences;
    private boolean registered;
    private int lastNotificationId = 1000;

    public PushManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Turns push delivery on or off; turning it on registers the channel if that has not happened
     * yet.
     */
    public void a(boolean enabled) {
        preferences.edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
        if (enabled) {
            updateRegistration();
        }
    }

    /**
     * Whether the SDK posts a notification of its own for each push.
     */
    public void b(boolean enabled) {
        preferences.edit().putBoolean(KEY_USER_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    /**
     * The push registration token, null until registration.
     */
    public String x() {
        return preferences.getString(KEY_REGISTRATION_TOKEN, null);
    }

    /**
     * Registers the channel once per process: the first time ever it is created, afterwards
     * updated; the receivers hear of it either way.
     */
    public synchronized void updateRegistration() {
        if (registered || !preferences.getBoolean(KEY_PUSH_ENABLED, true)) {
            return;
        }
        registered = true;
        String channelId = preferences.getString(KEY_CHANNEL_ID, null);
        boolean created = channelId == null;
        if (created) {
            // Both ids are made up locally in this stub, whereas the SDK gets the registration
            // token from the push provider and the channel id from its servers.
            channelId = UUID.randomUUID().toString();
            preferences.edit()
                    .putString(KEY_REGISTRATION_TOKEN, UUID.randomUUID().toString().replace("-", ""))
                    .putString(KEY_CHANNEL_ID, channelId)
                    .apply();
        }
        Intent intent = new Intent(AirshipReceiver.ACTION_CHANNEL_UPDATED);
        intent.putExtra(AirshipReceiver.EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(AirshipReceiver.EXTRA_CHANNEL_CREATED, created);
        sendToReceivers(intent);
    }

    /**
     * Delivers a push as the push transport would: dropped while push is off, else posted as a
     * notification when the SDK's notifications are on, and handed to the receivers.
     */
    public void deliverPush(PushMessage message) {
        if (!preferences.getBoolean(KEY_PUSH_ENABLED, true)) {
            Log.i("PushManager", "Push is disabled, dropping the push");
            return;
        }
        int notificationId = -1;
        if (preferences.getBoolean(KEY_USER_NOTIFICATIONS_ENABLED, false) && message.e() != null) {
            notificationId = ++lastNotificationId;
            postNotification(message, notificationId);
        }
        Intent intent = new Intent(AirshipReceiver.ACTION_PUSH_RECEIVED);
        intent.putExtra(AirshipReceiver.EXTRA_PUSH_MESSAGE, message.getPushBundle());
        intent.putExtra(AirshipReceiver.EXTRA_NOTIFICATION_ID, notificationId);
        sendToReceivers(intent);
    }

    private void postNotification(PushMessage message, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message.e())
                .setAutoCancel(true)
                .setContentIntent(notificationIntent(AirshipReceiver.ACTION_NOTIFICATION_OPENED, message, notificationId))
                .setDeleteIntent(notificationIntent(AirshipReceiver.ACTION_NOTIFICATION_DISMISSED, message, notificationId));
        manager.notify(notificationId, builder.build());
    }

    private PendingIntent notificationIntent(String action, PushMessage message, int notificationId) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra(AirshipReceiver.EXTRA_PUSH_MESSAGE, message.getPushBundle());
        intent.putExtra(AirshipReceiver.EXTRA_NOTIFICATION_ID, notificationId);
        List<String> receivers = airshipReceivers();
        if (!receivers.isEmpty()) {
            intent.setClassName(context.getPackageName(), receivers.get(0));
        }
        return PendingIntent.getBroadcast(context, notificationId * 2 + (action.equals(AirshipReceiver.ACTION_NOTIFICATION_OPENED) ? 0 : 1),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sends the intent to each AirshipReceiver the manifest declares, by name.
     */
    private void sendToReceivers(Intent intent) {
        for (String receiver : airshipReceivers()) {
            context.sendBroadcast(new Intent(intent).setClassName(context.getPackageName(), receiver));
        }
    }

    private List<String> airshipReceivers() {
        List<String> names = new ArrayList<>();
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            if (receivers != null) {
                for (ActivityInfo receiver : receivers) {
                    if (AirshipReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                        names.add(receiver.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.e("PushManager", "Unable to reach the receivers", e);
        }
        return names;
    }
}
