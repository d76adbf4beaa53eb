package com.pelvarel.venueiq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.pelvarel.net.volley.RequestManager;
import com.pelvarel.venueiq.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app in Robolectric as its host would: the backend stand-in answering, the launcher
 * intent for SplashActivity, and each screen opened with the intent the previous one started.
 * Answers arrive on Volley's threads and are posted to the main looper, so waiting means idling
 * the looper, with its clock moving on, until the condition holds.
 */
public final class AppRun {

	/**
	 * Wall-clock limit for waitFor; the looper's own clock moves on 100 ms per round.
	 */
	public static final long TIMEOUT_MS = 60000;

	private AppRun() {
	}

	/**
	 * Starts the backend stand-in with fresh data, and cancels the requests an earlier test left
	 * open: the app's request queue is static, so it outlives a test in Robolectric, and a late
	 * answer would otherwise reach this test's main looper and a screen that is gone.
	 */
	public static void backend() {
		BackendServer.start();
		BackendServer.reset();
		RequestQueue requests = requests();
		if (requests != null) {
			// The filter matches every request, so nothing from an earlier test stays open.
			requests.cancelAll(request -> true);
		}
	}

	/** The app's Volley queue, which RequestManager keeps to itself; null before its first request. */
	public static RequestQueue requests() {
		try {
			Field instance = RequestManager.class.getDeclaredField("instance");
			Field queue = RequestManager.class.getDeclaredField("requestQueue");
			instance.setAccessible(true);
			queue.setAccessible(true);
			Object manager = instance.get(null);
			return manager == null ? null : (RequestQueue) queue.get(manager);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns true once the condition holds. Returns false after TIMEOUT_MS of wall time or on
	 * interrupt. The looper is always idled once before the first check.
	 */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			// Runs the posted messages, and the delayed ones that fall due within these 100 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				// A short real sleep gives Volley's threads time to post their answers before the
				// next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interrupt flag is set again, so the caller can still see it.
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** Lets the screen's requests be answered for about this long. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Waits the full time; because waitFor stops at TIMEOUT_MS, a wait longer than 60000 ms
		// ends after about 60 s.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The intent of the next activity that this one starts, waited for; null if none comes. */
	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off Robolectric's list, so it is stored here on
		// the call that finds it.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the activity the intent names, as the system would, and shows it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The intent must name a component; an intent without one throws a
			// NullPointerException here.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start and resume until it is visible.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens the next activity this one starts; fails when none comes. */
	public static <T extends Activity> T follow(Activity activity) {
		Intent next = nextStarted(activity);
		if (next == null) {
			throw new AssertionError(activity.getClass().getSimpleName() + " started no activity");
		}
		return open(next);
	}

	/**
	 * Signs in through the app's own start: Splash, then the key login screen with this key.
	 * Returns the screen the app opens after the login (the profile wizard, onboarding or Home).
	 */
	public static Activity signIn(String key) {
		// Splash is expected to start the login screen directly.
		Activity login = follow(launch());
		((EditText) login.findViewById(R.id.et_login_key)).setText(key);
		login.findViewById(R.id.btn_submit).performClick();
		return follow(login);
	}

	/** Opens a screen of the app with the extras its caller puts, as the caller would. */
	public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return open(intent);
	}

	/** Whether the alert shown last carries this message. */
	public static boolean alertShows(String message) {
		android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// A null message becomes "null" and matches only that string.
		return alert != null && alert.isShowing() && message.equals(String.valueOf(shadowOf(alert).getMessage()));
	}

	/**
	 * The host's part that Robolectric's legacy graphics lack on SDK 35: an ImageDecoder made from
	 * a file descriptor, which ImageView.setImageURI uses for a file; it decodes the stream over it.
	 */
	@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
	public static class FileImageDecoder extends ShadowImageDecoder {

		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
				ImageDecoder.Source source) throws IOException {
			// The length is not passed on; the stream over the descriptor is read through a
			// 16384-byte buffer.
			return nCreate(new FileInputStream(fd), new byte[16384], preferAnimation, source);
		}
	}

	/** SplashActivity launched as the launcher does. */
	public static SplashActivity launch() {
		// ACTION_MAIN with the launcher category, so Splash gets the same intent the launcher
		// sends.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
		return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
	}
}
