/*
 * Checks that a speaker and a sponsor the backend marks deleted leave both the local tables and
 * the lists on the next sync. Both lists first show four rows. Then the second speaker and second
 * sponsor are marked deleted, their updated_at is raised, and the toolbar's home button leads to a
 * Home that syncs again. The sponsor_server_version preference reaching the raised updated_at is
 * the signal that the sync has finished. After that, each list and each table must hold three
 * rows.
 */
package com.pelvarel.venueiq.speakers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvarel.preference.PreferenceUtils;
import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.database.speaker_list.SpeakerListTable;
import com.pelvarel.venueiq.database.sponsor_list.SponsorListTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;

@RunWith(AppTestRunner.class)
public class DeletedOnSyncTest {

	@Before
	public void startBackend() {
		AppRun.backend();
	}

	@Test
	public void aSpeakerAndASponsorMarkedDeletedLeaveTableAndListOnTheNextSync() {
		Activity home = Screens.home("ALICE-2018");
		Activity speakers = Screens.openMenu(home, "Speakers");
		RecyclerView speakerRows = speakers.findViewById(R.id.recycler_view_speakers);
		assertTrue(AppRun.waitFor(() -> speakerRows.getAdapter().getItemCount() == 4));
		Activity sponsors = Screens.openMenu(home, "Sponsors");
		RecyclerView sponsorRows = sponsors.findViewById(R.id.recycler_view_sponsor);
		assertTrue(AppRun.waitFor(() -> sponsorRows.getAdapter().getItemCount() == 4));

		// The stand-in marks Marcus Webb and Contoso Cloud deleted; versioning reports the newest updated_at.
		markDeleted("speakers", 1);
		markDeleted("sponsors", 1);
		speakers.findViewById(R.id.btn_toolbar_home).performClick();
		Activity synced = AppRun.follow(speakers);
		// Read after markDeleted, so this is the raised value; for example, a row with updated_at
		// 1000 now holds 4600.
		int version = BackendServer.data().getAsJsonArray("sponsors").get(1).getAsJsonObject().get("updated_at").getAsInt();
		assertTrue(AppRun.waitFor(() -> PreferenceUtils.getInt(synced, "spf_version_data", "sponsor_server_version", 0) == version));

		RecyclerView speakersNow = Screens.openMenu(synced, "Speakers").findViewById(R.id.recycler_view_speakers);
		assertTrue(AppRun.waitFor(() -> speakersNow.getAdapter().getItemCount() == 3));
		// With the second speaker gone, position 1 must hold the speaker that used to follow it,
		// which shows the row was removed rather than left in place.
		assertEquals("Priya Raman", Screens.text(speakersNow, 1, R.id.text_speakers_name));
		assertEquals(3, new SpeakerListTable(synced.getApplication(), "speakerListTable").getSpeakersData().size());

		RecyclerView sponsorsNow = Screens.openMenu(synced, "Sponsors").findViewById(R.id.recycler_view_sponsor);
		assertTrue(AppRun.waitFor(() -> sponsorsNow.getAdapter().getItemCount() == 3));
		assertEquals("SafeCrowd", Screens.text(sponsorsNow, 1, R.id.text_sponsor_name));
		assertEquals(3, new SponsorListTable(synced.getApplication(), "sponsorListTable").getSponsorData().size());
	}

	/**
	 * Adding 3600 to updated_at makes the changed row newer than its old value, so the versions
	 * the app compares move past what it last stored.
	 */
	private static void markDeleted(String list, int index) {
		JsonObject row = BackendServer.data().getAsJsonArray(list).get(index).getAsJsonObject();
		row.addProperty("deleted", 1);
		row.addProperty("updated_at", row.get("updated_at").getAsLong() + 3600);
	}
}
