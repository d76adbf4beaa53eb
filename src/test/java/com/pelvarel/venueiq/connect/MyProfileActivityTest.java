/*
 * Tests Alice's own profile, reached from Home's profile button. Each test starts from myProfile.
 * From there it either follows a link to another screen or edits through a child screen, and
 * ConnectRun.handBack delivers that child screen's result to the profile by hand. It then checks
 * both the screen and the backend's JSON for Alice, who is the first delegate in the data.
 */
package com.pelvarel.venueiq.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.AttendeeParticipationActivity;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.MatchInterestActivity;
import com.pelvarel.venueiq.ui.activity.MyProfileActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class MyProfileActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void showsMyProfileAndMyParticipation() {
		MyProfileActivity me = myProfile();
		assertEquals("Product Manager", text(me, R.id.text_user_desig));
		assertEquals("Artificial intelligence, Cloud, Mobile", text(me, R.id.text_match_interest1));

		me.findViewById(R.id.text_my_participation).performClick();
		Intent next = AppRun.nextStarted(me);
		// Alice's delegate id is 1, and the participation screen receives it as its extra.
		assertEquals(1, next.getIntExtra("delegate_id", 0));
		AttendeeParticipationActivity sessions = AppRun.open(next);
		// Alice takes part in exactly two sessions, so the wait ends when both rows are bound.
		AppRun.waitFor(() -> ConnectRun.rows(sessions.findViewById(R.id.recycler_attendee_participation)).size() == 2);
		String rows = ConnectRun.rows(sessions.findViewById(R.id.recycler_attendee_participation)).toString();
		assertTrue(rows, rows.contains("Opening keynote") && rows.contains("Matchmaking that works"));
	}

	@Test
	public void editsAreSavedAndShownOnReturn() {
		MyProfileActivity me = myProfile();
		// The editor is opened from the same intent that is later handed back to, so the result is
		// matched to this request.
		me.findViewById(R.id.edit_match_interest).performClick();
		Intent edit = AppRun.nextStarted(me);
		MatchInterestActivity editor = AppRun.open(edit);
		((EditText) editor.findViewById(R.id.et_designation)).setText("Head of Product");
		// Tapping a row toggles it: Cloud, which was already chosen, is removed, and Security is
		// added. The list goes from AI, Cloud, Mobile to AI, Mobile, Security.
		ConnectRun.tapRow(editor.findViewById(R.id.recycler_view_match_interest), "Cloud");
		ConnectRun.tapRow(editor.findViewById(R.id.recycler_view_match_interest), "Security");
		ConnectRun.done(editor);
		// The result is read from the editor, so it must have finished (and set its result) before
		// handBack.
		assertTrue(AppRun.waitFor(editor::isFinishing));
		// The test framework does not pass results between activities by itself, so this step is
		// what runs the profile's result handling.
		ConnectRun.handBack(editor, me, edit);

		assertEquals("Head of Product", text(me, R.id.text_user_desig));
		assertEquals("Artificial intelligence, Mobile, Security", text(me, R.id.text_match_interest1));
		JsonObject alice = BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject();
		assertEquals("Head of Product", alice.get("designation").getAsString());
		// The three chosen interests are stored as the id list [1,3,5].
		assertEquals("[1,3,5]", alice.get("match_interest").toString());
	}

	@Test
	@Config(shadows = AppRun.FileImageDecoder.class)
	public void aNewPhotoGoesThroughTheCropperToTheServer() throws IOException {
		MyProfileActivity me = myProfile();
		me.findViewById(R.id.image_profile).performClick();
		Intent crop = AppRun.nextStarted(me);
		CropImageActivity cropper = AppRun.open(crop);
		// On opening, the cropper itself starts a picker; this test answers that picker instead of
		// a real gallery.
		Intent pick = shadowOf(cropper).getNextStartedActivity();
		// Writes a 400 by 300 solid blue PNG into the cropper's cache directory, to act as the
		// picked photo.
		File photo = new File(cropper.getCacheDir(), "photo.png");
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (OutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The Crop button is found by its label because the test has no id for it; the search
		// walks the whole window.
		button(cropper.getWindow().getDecorView(), "Crop").performClick();
		ConnectRun.handBack(cropper, me, crop);

		JsonObject alice = BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject();
		// The stored image path contains "/uploads/1-", where 1 is Alice's delegate id. The upload
		// happens after the result arrives, so the test waits for it.
		assertTrue(AppRun.waitFor(() -> alice.get("image").getAsString().contains("/uploads/1-")));
	}

	/** Home's profile button, as Alice. */
	private static MyProfileActivity myProfile() {
		HomeActivity home = ConnectRun.home("ALICE-2018");
		home.findViewById(R.id.btn_profile).performClick();
		MyProfileActivity me = AppRun.follow(home);
		// The profile loads from the backend, so the test waits for the name first; the assert
		// then reports what is shown if the wait timed out.
		AppRun.waitFor(() -> text(me, R.id.text_user_name).equals("Alice Martin"));
		assertEquals("Alice Martin", text(me, R.id.text_user_name));
		return me;
	}

	/**
	 * Depth-first search for the first Button whose text equals the given text. Returns null if no
	 * such button exists under view.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		// The instanceof test in the loop condition means a leaf view ends the loop before any
		// cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
