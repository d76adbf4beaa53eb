/*
 * Checks the event survey opened from Home's menu against the backend's survey_answers. One test
 * answers both questions and expects a record for delegate 1 and a thank-you alert whose
 * confirmation closes the screen. It then reopens the survey from the same Home and expects an
 * already-taken alert that also closes it. The other test submits with questions unanswered and
 * expects a toast naming the first missing one, in order, and no record.
 */
package com.pelvarel.venueiq.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.HomeActivity;
import com.pelvarel.venueiq.ui.activity.SurveyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class SurveyActivityTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void answersTheSurveyOnceAndIsToldSoOnTheSecondAttempt() {
		HomeActivity home = FormsRun.home("ALICE-2018");
		SurveyActivity survey = FormsRun.menu(home, "Survey");
		assertTrue(AppRun.waitFor(() -> survey.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE));

		// Picks the answer by clicking the child of the overall row that shows that text.
		FormsRun.withText(FormsRun.row(survey, "overall"), "Good").performClick();
		FormsRun.select(survey, "return", "Maybe");
		survey.findViewById(R.id.btn_submit).performClick();

		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("Thank you for your feedback!")));
		JsonObject answers = BackendServer.data().getAsJsonArray("survey_answers").get(0).getAsJsonObject();
		assertEquals(1, answers.get("delegate_id").getAsInt());
		assertEquals("Good", answers.getAsJsonObject("answers").get("overall").getAsString());
		assertEquals("Maybe", answers.getAsJsonObject("answers").get("return").getAsString());
		FormsRun.confirm();
		assertTrue(survey.isFinishing());

		// Reopened from the same Home after the answer was stored, the survey shows an alert and
		// finishes once it is confirmed.
		SurveyActivity again = FormsRun.menu(home, "Survey");
		assertTrue(AppRun.waitFor(() -> AppRun.alertShows("You have already taken the survey. Thank you!")));
		FormsRun.confirm();
		assertTrue(again.isFinishing());
	}

	@Test
	public void sendsNothingUntilEveryRequiredQuestionIsAnswered() {
		SurveyActivity survey = FormsRun.menu(FormsRun.home("ALICE-2018"), "Survey");
		assertTrue(AppRun.waitFor(() -> survey.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE));

		survey.findViewById(R.id.btn_submit).performClick();
		// The toast is built from the question's label plus a full stop, hence the ?. ending.
		assertEquals("Please select How was the event overall?.", ShadowToast.getTextOfLatestToast());

		FormsRun.withText(FormsRun.row(survey, "overall"), "Excellent").performClick();
		survey.findViewById(R.id.btn_submit).performClick();
		assertEquals("Please select Will you come next year?.", ShadowToast.getTextOfLatestToast());

		// Gives any stray request half a second to arrive before the empty list is trusted.
		AppRun.settle(500);
		assertEquals(0, BackendServer.data().getAsJsonArray("survey_answers").size());
	}
}
