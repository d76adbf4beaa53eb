package com.pelvarel.venueiq.ui.utils.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.pelvarel.venueiq.ui.utils.facebook.listener.FacebookPostListener;

import java.util.Arrays;
import java.util.List;

/**
 * Facebook wall posts through the Facebook SDK. With the Facebook app installed the post goes
 * through its share dialog (request code 114, answered in the screen's onActivityResult);
 * otherwise the user signs in with publish permission and the text is posted as a status update,
 * the outcome going to the FacebookPostListener. The screen hands callback to its
 * UiLifecycleHelper and dialogCallback to its onActivityResult.
 */
public class FacebookUtils {

	private static final String TAG = "FacebookUtils";
	private static final String PUBLISH_PERMISSION = "publish_actions";
	private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList(PUBLISH_PERMISSION);
	private static final int SHARE_DIALOG_REQUEST_CODE = 114;

	/**
	 * Static, so the post outcome goes to the listener of the most recent postOnWall() call.
	 */
	private static FacebookPostListener sPostListener;
	/** The text waiting for a session with publish permission; null when no post is waiting. */
	private static String sPendingMessage;

	/**
	 * Posts the waiting text once the session is open with publish permission, and reports a
	 * failure when the sign-in fails or is closed.
	 */
	public static final Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			Log.d(TAG, "Session state " + state + " " + exception);
			// No post is waiting, so session changes from other sign-ins do nothing here.
			if (sPendingMessage == null) {
				return;
			}
			// An open session without publish permission, such as one with read-only permissions,
			// neither posts nor fails. The post waits for a later state.
			if (state.isOpened() && session.getPermissions().contains(PUBLISH_PERMISSION)) {
				publish(session);
			} else if (state.isClosed() || exception != null) {
				sPendingMessage = null;
				notifyListener(false);
			}
		}
	};

	/**
	 * The outcome of a share dialog: posted unless the user cancelled it.
	 */
	public static final FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
			// Reports success only when the dialog completed and the completion gesture was not
			// cancel.
			notifyListener(FacebookDialog.getNativeDialogDidComplete(data)
					&& !FacebookDialog.COMPLETION_GESTURE_CANCEL.equals(FacebookDialog.getNativeDialogCompletionGesture(data)));
		}

		@Override
		public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
			Log.e(TAG, "Share dialog error", error);
			notifyListener(false);
		}
	};

	public static void postOnWall(Activity activity, FacebookPostListener listener, String name, String description) {
		sPostListener = listener;
		// Dialog path: the name and description go to the Facebook app. No text is kept waiting,
		// and the outcome comes through dialogCallback.
		if (FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			new FacebookDialog.ShareDialogBuilder(activity)
					.setName(name)
					.setDescription(description)
					.setRequestCode(SHARE_DIALOG_REQUEST_CODE)
					.build()
					.present();
			return;
		}

		// Kept before any sign-in, because the post happens later in the callback once publish
		// permission is granted.
		sPendingMessage = description;
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			if (session.getPermissions().contains(PUBLISH_PERMISSION)) {
				publish(session);
			} else {
				// The outcome of this request arrives through the session's status callback.
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, PUBLISH_PERMISSIONS));
			}
		} else {
			// A closed session can't be opened again, so a new one becomes the active session.
			if (session == null || session.isClosed()) {
				session = new Session(activity);
				Session.setActiveSession(session);
			}
			session.openForPublish(new Session.OpenRequest(activity)
					.setPermissions(PUBLISH_PERMISSIONS)
					.setCallback(callback));
		}
	}

	private static void publish(Session session) {
		String message = sPendingMessage;
		// Cleared before the async request, so a second open state can't post the same text twice.
		sPendingMessage = null;
		Request.newStatusUpdateRequest(session, message, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				if (response.getError() != null) {
					Log.e(TAG, "Post failed: " + response.getError().getErrorMessage());
				}
				// Success only when the response carries no error.
				notifyListener(response.getError() == null);
			}
		}).executeAsync();
	}

	private static void notifyListener(boolean status) {
		if (sPostListener != null) {
			sPostListener.doAfterPostOnWall(status);
		}
	}
}
