package com.pelvarel.venueiq.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.SplashActivity;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;
import com.urbanairship.UAirship;

/**
 * Airship Notification Receiver
 */
public class VenueIQAirshipReceiver extends AirshipReceiver {

    private static final String TAG = "VenueIQAirshipReceiver";
    public static final String ACTION_PUSH_RECEIVED = "ACTION_PUSH_RECEIVED";
    public static final String ACTION_UPDATE_CHANNEL = "ACTION_UPDATE_CHANNEL";

    /**
     * Called when a channel is created.
     *
     * @param context   The application context.
     * @param channelId The channel ID.
     */
    @Override
    protected void onChannelCreated(Context context, String channelId) {
        // The token is read at callback time and may be null if registration has not produced one
        // yet; it is stored as is.
        String registrationToken = UAirship.a().o().x();
        Log.i(TAG, "Channel created. Channel Id:" + channelId + "--" + registrationToken);

        // Process a new channel being created
        PreferenceUtils.putString(context, "spf_ua_data", "channel_id", channelId);
        PreferenceUtils.putString(context, "spf_ua_data", "registration_token", registrationToken);

        // Carries no extras; listeners must read the new values back from "spf_ua_data".
        Intent intent = new Intent(ACTION_UPDATE_CHANNEL);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Called when a channel is updated.
     *
     * @param context   The application context.
     * @param channelId The channel ID.
     */
    @Override
    protected void onChannelUpdated(Context context, String channelId) {
        // Same handling as onChannelCreated, so stored values stay consistent whichever callback
        // fires.
        String registrationToken = UAirship.a().o().x();
        Log.i(TAG, "Channel updated. Channel Id:" + channelId + "--" + registrationToken);
        //  Process a channel being updated
        PreferenceUtils.putString(context, "spf_ua_data", "channel_id", channelId);
        PreferenceUtils.putString(context, "spf_ua_data", "registration_token", registrationToken);

        Intent intent = new Intent(ACTION_UPDATE_CHANNEL);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Called when the channel has failed to register.
     *
     * @param context The application context.
     */
    @Override
    protected void onChannelRegistrationFailed(Context context) {
        // Only logged; any previously stored channel id is left in place.
        Log.i(TAG, "Channel registration failed.");
    }

    /**
     * Called when a push message is received.
     *
     * @param context       The application context.
     * @param message       The push message.
     * @param notificationPosted <code>true</code> if a notification was posted to the notification center, <code>false</code> otherwise
     */
    @Override
    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
        Log.i(TAG, "Received push message. Alert: " + message.e() + ". posted notification: " + notificationPosted);
        String pushMessage = message.e();
        // A delegate id of 0 (the default when unset) means no one is signed in, and the push is
        // then dropped without a broadcast or local notification.
        int delegateID = PreferenceUtils.getInt(context, "spf_user_data", "spk_delegate_id", 0);
        if (delegateID > 0) {
            // The in-app broadcast goes out before the local notification so an open screen can
            // react at once.
            Intent intent = new Intent(ACTION_PUSH_RECEIVED);
            intent.putExtra("push_msg", pushMessage);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            if (!notificationPosted && pushMessage != null && !pushMessage.isEmpty()) {
                generateNotification(context, pushMessage);
            }
        }
    }

    /**
     * Called when a push notification is posted.
     *
     * @param context The application context.
     * @param notificationInfo The notification info.
     */
    @Override
    protected void onNotificationPosted(Context context, NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification posted. Alert: " + notificationInfo.a().e() + ". NotificationId: " + notificationInfo.b());
    }

    /**
     * Called when a notification is opened.
     *
     * @param context The application context.
     * @param notificationInfo The notification info.
     * @return <code>true</code> if the app should override the UA notification behavior, <code>false</code> otherwise.
     */
    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification opened. Alert: " + notificationInfo.a().e() + ". NotificationId: " + notificationInfo.b());
        // Return false to let UA handle launching the launch activity
        return false;
    }

    /**
     * Called when a notification action button is opened.
     *
     * @param context The application context.
     * @param notificationInfo The notification info
     * @param actionButtonInfo The action button info.
     * @return <code>true</code> if the app should override the UA notification behavior, <code>false</code> otherwise.
     */
    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo, ActionButtonInfo actionButtonInfo) {
        Log.i(TAG, "Notification action button opened. Button ID: " + actionButtonInfo.a() + ". NotificationId: " + notificationInfo.b());
        // Returning false leaves the action button's default behaviour to the library.
        return false;
    }

    /**
     * Called when a push notification is dismissed.
     *
     * @param context          The application context.
     * @param notificationInfo The notification info.
     */
    @Override
    protected void onNotificationDismissed(Context context, NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification dismissed. Alert: " + notificationInfo.a().e() + ". Notification ID: " + notificationInfo.b());
        // Notification has been dismissed
    }

    /**
     * Shows a local notification that opens the home screen for a signed-in delegate, else the splash screen.
     */
    private void generateNotification(Context context, String pushMessage) {
        Intent intent;
        // The delegate id is read again here, so if it drops to 0 in between, the notification
        // opens the splash screen.
        int delegateID = PreferenceUtils.getInt(context, "spf_user_data", "spk_delegate_id", 0);
        if (delegateID > 0)
            intent = new Intent(context, HomeActivity.class);
        else
            intent = new Intent(context, SplashActivity.class);


        // CLEAR_TASK with NEW_TASK replaces the whole back stack with the target activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("push_msg", pushMessage);
        intent.putExtra("push_notification", "yes");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by the newest message.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.ic_launcher))
                        .setContentTitle("Message from " + context.getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(pushMessage))
                        .setContentText(pushMessage);

        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(contentIntent);

        // The fixed id 1 means each new push replaces the previous notification instead of
        // stacking.
        mNotificationManager.notify(1, mBuilder.build());
    }
}
