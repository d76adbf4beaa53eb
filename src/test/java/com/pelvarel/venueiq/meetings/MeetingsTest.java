/*
 * Plays both sides of a meeting request. DAVID-2018 handles a received request on the detail
 * screen, either approving it or suggesting other times, and then ALICE-2018 signs in to see the
 * effect. Each detail or suggest screen is opened from the intent its caller started.
 * MeetingRun.returnResult then feeds the finished screen's result back to the caller and waits for
 * the reload; without that step the lists would not change. received, sent and booked read the
 * rows of the three lists.
 */
package com.pelvarel.venueiq.meetings;

import static com.pelvarel.venueiq.meetings.MeetingRun.confirm;
import static com.pelvarel.venueiq.meetings.MeetingRun.rows;
import static com.pelvarel.venueiq.meetings.MeetingRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.MeetingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 27: received, sent and booked meetings; approve, suggest other times, cancel; both sides. */
@RunWith(AppTestRunner.class)
public class MeetingsTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	private static View[] received(Activity meetings) {
		return rows(meetings.findViewById(R.id.recycler_view_received));
	}

	private static View[] sent(Activity meetings) {
		return rows(meetings.findViewById(R.id.recycler_view_send));
	}

	private static View[] booked(Activity meetings) {
		return rows(meetings.findViewById(R.id.recycler_view_booked));
	}

	private static String emptyText(Activity meetings) {
		View empty = meetings.findViewById(R.id.text_no_meetings);
		// Returns null when the empty label is hidden, so a test can assert that a non-empty list
		// suppresses it.
		return empty.getVisibility() == View.VISIBLE ? text(meetings.getWindow().getDecorView(), R.id.text_no_meetings) : null;
	}

	/** The row laid out in its shown tab: its details column (who, purpose, time, place) has room. */
	private static void detailsShow(View row) {
		// Idling the main looper runs the pending layout. The name view's grandparent is the
		// details column, whose width stays 0 until it has been laid out in a shown tab.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((View) row.findViewById(R.id.text_meeting_with).getParent().getParent()).getWidth() > 0);
	}

	@Test
	public void anApprovedRequestIsBookedForBothDelegates() {
		Activity david = MeetingRun.switchTo(null, "DAVID-2018");
		MeetingsActivity meetings = MeetingRun.meetings();
		assertEquals(1, received(meetings).length);
		assertEquals("Alice Martin", text(received(meetings)[0], R.id.text_meeting_with));
		meetings.findViewById(R.id.text_my_events).performClick();
		// Before anything is approved, the booked tab shows its empty message.
		assertEquals("No meetings booked yet.", emptyText(meetings));

		received(meetings)[0].performClick();
		Intent toDetail = AppRun.nextStarted(meetings);
		Activity detail = AppRun.open(toDetail);
		detail.findViewById(R.id.text_approve).performClick();
		// Approving without a chosen time is refused with an alert.
		assertTrue(AppRun.alertShows(detail.getString(R.string.select_Time_msg)));
		// Presses the view with id 4 on the detail screen; after that, approving is accepted.
		detail.findViewById(4).performClick();
		detail.findViewById(R.id.text_approve).performClick();
		confirm("Your meeting with Alice Martin is confirmed.");
		// Feeding the detail screen's result back moves the request out of received and into
		// booked.
		MeetingRun.returnResult(meetings, toDetail, detail);
		assertEquals(0, received(meetings).length);
		assertEquals(1, booked(meetings).length);
		assertEquals("Alice Martin", text(booked(meetings)[0], R.id.text_meeting_with));
		detailsShow(booked(meetings)[0]);
		assertEquals(null, emptyText(meetings));

		MeetingRun.switchTo(david, "ALICE-2018");
		meetings = MeetingRun.meetings();
		// On the sender's side, the new meeting is the second booked row, after the one already
		// seeded.
		assertEquals(2, booked(meetings).length);
		assertEquals("David Okafor", text(booked(meetings)[1], R.id.text_meeting_with));
		meetings.findViewById(R.id.text_thu).performClick();
		assertEquals("You have not sent any meeting requests.", emptyText(meetings));
	}

	@Test
	public void otherTimesAreSuggestedAndTheNewRequestCancelled() {
		// Type 1 makes the suggest screen take free times.
		MeetingRun.setting("meeting_selection_type", 1);
		Activity david = MeetingRun.switchTo(null, "DAVID-2018");
		MeetingsActivity meetings = MeetingRun.meetings();
		received(meetings)[0].performClick();
		Intent toDetail = AppRun.nextStarted(meetings);
		Activity detail = AppRun.open(toDetail);
		detail.findViewById(R.id.text_suggest).performClick();
		Intent toSuggest = AppRun.nextStarted(detail);
		Activity again = AppRun.open(toSuggest);
		EditText purpose = again.findViewById(R.id.edit_text_meeting_purpose);
		// The suggest screen carries over the original request's purpose and locks it against
		// editing.
		assertEquals("Security review of our app", purpose.getText().toString());
		assertFalse(purpose.isEnabled());
		again.findViewById(R.id.text_submit).performClick();
		assertTrue(AppRun.alertShows(again.getString(R.string.valid_time_msg)));
		MeetingRun.pickTime(again, R.id.edit_text_time_one, MeetingRun.tomorrowAt(9));
		again.findViewById(R.id.text_submit).performClick();
		confirm("Your new times have been sent to Alice Martin.");
		// Results go back in the reverse order of opening: first the suggest screen to the detail
		// screen, then the detail screen to the meetings list.
		MeetingRun.returnResult(detail, toSuggest, again);
		MeetingRun.returnResult(meetings, toDetail, detail);
		assertEquals(0, received(meetings).length);
		// Suggesting other times moves the request from David's received list to his sent list.
		assertEquals(1, sent(meetings).length);
		meetings.findViewById(R.id.text_thu).performClick();
		detailsShow(sent(meetings)[0]);

		Activity alice = MeetingRun.switchTo(david, "ALICE-2018");
		meetings = MeetingRun.meetings();
		// Alice now receives the counter-proposal as the second row, after Bob's request.
		assertEquals(2, received(meetings).length);
		View fromDavid = received(meetings)[1];
		assertEquals("David Okafor", text(fromDavid, R.id.text_meeting_with));
		fromDavid.performClick();
		toDetail = AppRun.nextStarted(meetings);
		detail = AppRun.open(toDetail);
		detail.findViewById(R.id.text_cancel).performClick();
		// Cancelling asks for confirmation first and then reports the cancellation, so both alerts
		// are confirmed in that order.
		confirm(detail.getString(R.string.meeting_cancel_msg));
		confirm("The meeting has been cancelled.");
		MeetingRun.returnResult(meetings, toDetail, detail);
		assertEquals(1, received(meetings).length);
		assertEquals("Bob Chen", text(received(meetings)[0], R.id.text_meeting_with));

		MeetingRun.switchTo(alice, "DAVID-2018");
		meetings = MeetingRun.meetings();
		meetings.findViewById(R.id.text_thu).performClick();
		// Back as David, the cancelled request no longer appears in his sent tab.
		assertEquals("You have not sent any meeting requests.", emptyText(meetings));
	}
}
