/*
 * Walks a signed-in delegate through the speaker-recommendation form and checks what reaches the
 * backend. The form is opened from Home's menu, its inputs are reached through their row views,
 * and submit is clicked twice: first with an email lacking a domain ending, which must only raise
 * a toast, then with a corrected one, which must store exactly one answer and leave the form
 * empty.
 */
package com.pelvarel.venueiq.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.RecommendationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class RecommendationActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void sendsARecommendationAndOffersAnEmptyFormAgain() {
		RecommendationActivity form = FormsRun.menu(FormsRun.home("CARLA-2018"), "Recommend a speaker");
		assertTrue(AppRun.waitFor(() -> form.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE));

		type(form, "first_name", "Nora");
		type(form, "email", "nora@example");
		FormsRun.select(form, "topic", "Security");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());

		type(form, "email", "nora@example.com");
		form.findViewById(R.id.btn_submit).performClick();

		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("Thank you for your recommendation!")));
		// One record, not two: the refused first click sent nothing.
		assertEquals(1, BackendServer.data().getAsJsonArray("recommendation_answers").size());
		JsonObject sent = BackendServer.data().getAsJsonArray("recommendation_answers").get(0).getAsJsonObject();
		// The answer carries delegate 3, the account the key used above signs in as.
		assertEquals(3, sent.get("delegate_id").getAsInt());
		assertEquals("Nora", sent.getAsJsonObject("answers").get("first_name").getAsString());
		assertEquals("nora@example.com", sent.getAsJsonObject("answers").get("email").getAsString());
		assertEquals("Security", sent.getAsJsonObject("answers").get("topic").getAsString());
		// A successful send clears the inputs, checked here on the first name.
		assertEquals("", field(form, "first_name").getText().toString());
	}

	/**
	 * The input is the row's third child (index 2); a row laid out differently breaks this cast.
	 */
	private static EditText field(RecommendationActivity form, String name) {
		return (EditText) FormsRun.row(form, name).getChildAt(2);
	}

	private static void type(RecommendationActivity form, String name, String text) {
		field(form, name).setText(text);
	}
}
