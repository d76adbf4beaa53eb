// Stand-in for Urban Airship's com.urbanairship.AirshipReceiver (push SDK, not served here): the
// broadcast receiver the app extends to hear of channel registration, pushes and their
// notifications. NotificationInfo and ActionButtonInfo keep the SDK's shrunk member names.
package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.urbanairship.push.PushMessage;

/**
 * Turns each Airship broadcast into a call to one of the overridable callbacks, chosen by the
 * intent's action. A push bundle in the intent, when present, is wrapped with its notification id
 * into NotificationInfo before dispatch. An id of -1 means no notification was posted, so
 * onNotificationPosted is skipped.
 */
public abstract class AirshipReceiver extends BroadcastReceiver {

    public static final String ACTION_CHANNEL_UPDATED = "com.urbanairship.push.CHANNEL_UPDATED";
    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED";
    public static final String ACTION_NOTIFICATION_DISMISSED = "com.urbanairship.push.DISMISSED";

    public static final String EXTRA_CHANNEL_ID = "com.urbanairship.push.EXTRA_CHANNEL_ID";
    public static final String EXTRA_CHANNEL_CREATED = "com.urbanairship.push.EXTRA_CHANNEL_CREATED";
    public static final String EXTRA_PUSH_MESSAGE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";
    public static final String EXTRA_ACTION_BUTTON_ID = "com.urbanairship.push.EXTRA_ACTION_BUTTON_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Bundle pushBundle = intent.getBundleExtra(EXTRA_PUSH_MESSAGE);
        NotificationInfo notificationInfo = pushBundle == null ? null
                : new NotificationInfo(new PushMessage(pushBundle), intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1));
        switch (action) {
            case ACTION_CHANNEL_UPDATED:
                String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
                if (intent.getBooleanExtra(EXTRA_CHANNEL_CREATED, false)) {
                    onChannelCreated(context, channelId);
                } else {
                    onChannelUpdated(context, channelId);
                }
                break;
            case ACTION_PUSH_RECEIVED:
                boolean posted = notificationInfo.b() != -1;
                onPushReceived(context, notificationInfo.a(), posted);
                if (posted) {
                    onNotificationPosted(context, notificationInfo);
                }
                break;
            case ACTION_NOTIFICATION_OPENED:
                String buttonId = intent.getStringExtra(EXTRA_ACTION_BUTTON_ID);
                boolean handled = buttonId == null ? onNotificationOpened(context, notificationInfo)
                        : onNotificationOpened(context, notificationInfo, new ActionButtonInfo(buttonId));
                if (!handled) {
                    // Unhandled opens start the app as its launcher would.
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (launch != null) {
                        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(launch);
                    }
                }
                break;
            case ACTION_NOTIFICATION_DISMISSED:
                onNotificationDismissed(context, notificationInfo);
                break;
            default:
                break;
        }
    }

    protected void onChannelCreated(Context context, String channelId) {
    }

    protected void onChannelUpdated(Context context, String channelId) {
    }

    /**
     * This stub's onReceive never calls this callback, while the Airship SDK calls it when channel
     * registration fails.
     */
    protected void onChannelRegistrationFailed(Context context) {
    }

    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
    }

    protected void onNotificationPosted(Context context, NotificationInfo notificationInfo) {
    }

    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        return false;
    }

    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo, ActionButtonInfo actionButtonInfo) {
        return false;
    }

    protected void onNotificationDismissed(Context context, NotificationInfo notificationInfo) {
    }

    /**
     * A posted push: a() its message, b() its notification id.
     */
    public static class NotificationInfo {
        private final PushMessage message;
        private final int notificationId;

        NotificationInfo(PushMessage message, int notificationId) {
            this.message = message;
            this.notificationId = notificationId;
        }

        public PushMessage a() {
            return message;
        }

        public int b() {
            return notificationId;
        }
    }

    /**
     * The action button a notification was opened from: a() its id.
     */
    public static class ActionButtonInfo {
        private final String buttonId;

        ActionButtonInfo(String buttonId) {
            this.buttonId = buttonId;
        }

        public String a() {
            return buttonId;
        }
    }
}
