/*
 * Walks the profile wizard that signing in with ALICE-2018 leads to: it changes the company field,
 * replaces the photo through the crop screen, submits, and then passes from onboarding to Home.
 * Robolectric does not deliver activity results by itself, so the test carries each result by
 * hand. The picked image goes into the crop activity, and the crop activity's result code and
 * intent go back to the wizard under the wizard's original request. The backend record at index 0
 * is then read to confirm that the company and the uploaded image were saved.
 */
package com.pelvarel.venueiq.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.OnBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
@Config(shadows = AppRun.FileImageDecoder.class)
public class ProfileWizardTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void savesTheEditedProfileAndACroppedPhotoThenLeadsThroughOnboardingToHome() throws Exception {
		Activity wizard = AppRun.signIn("ALICE-2018");
		EditText company = (EditText) wizard.findViewById(R.id.et_company);
		// Waits until the field has been filled from the loaded profile, so the new company is not
		// written into a field that is still being populated.
		assertTrue(AppRun.waitFor(() -> company.getText().length() > 0));
		company.setText("Fabrikam Labs");

		SignInRun.click(wizard, R.id.image_profile);
		// The same intent is handed back with receiveResult later, so the wizard can match the
		// crop result to the request it made.
		Intent cropRequest = AppRun.nextStarted(wizard);
		Activity crop = AppRun.open(cropRequest);
		Intent pick = shadowOf(crop).getNextStartedActivity();
		File photo = new File(wizard.getCacheDir(), "photo.png");
		// A real 400 by 300 PNG is written to the cache directory so the crop screen has a
		// decodable file behind the returned URI.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		SignInRun.tap(crop, "Crop");
		// Passes the crop screen's own result code and data back to the wizard, as the platform
		// would when the crop activity finishes.
		shadowOf(wizard).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		SignInRun.click(wizard, R.id.text_submit);
		Activity onboard = AppRun.follow(wizard);
		assertEquals(OnBoardActivity.class, onboard.getClass());
		JsonObject alice = BackendServer.data().getAsJsonArray("delegates").get(0).getAsJsonObject();
		assertEquals("Fabrikam Labs", alice.get("company").getAsString());
		// The image value is checked by substring only, so the rest of the stored file name is
		// left unconstrained.
		assertTrue(alice.get("image").getAsString().contains("/uploads/1-"));

		SignInRun.click(onboard, R.id.text_let_go);
		assertEquals(HomeActivity.class, AppRun.follow(onboard).getClass());
	}
}
