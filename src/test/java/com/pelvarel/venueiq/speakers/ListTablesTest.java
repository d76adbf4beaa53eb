/*
 * Exercises SpeakerListTable and SponsorListTable directly on the Robolectric application, without
 * screens or backend. Each test builds rows with the speaker and sponsor helpers, inserts them,
 * and reads them back. Together the tests check update by id, exact round-tripping of text, empty
 * or null for absent fields, and deletion by a list of ids. Callbacks given as results::add append
 * each boolean the tables report, so a test can assert the exact sequence of true and false
 * results; calls that pass null add nothing to the list.
 */
package com.pelvarel.venueiq.speakers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelvarel.venueiq.database.speaker_list.SpeakerListTable;
import com.pelvarel.venueiq.database.sponsor_list.SponsorListTable;
import com.pelvarel.venueiq.models.speaker_list.SpeakerListData;
import com.pelvarel.venueiq.models.sponsor_list.SponsorListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the speaker and sponsor tables that the list screens' syncs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListTablesTest {

	/**
	 * JUnit builds a new instance for each test, so these fields are created per test. The
	 * assertions also rely on empty tables at the start, since get(0) must be the row just
	 * inserted.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SpeakerListTable speakers = new SpeakerListTable(app, "speakerListTable");
	private final SponsorListTable sponsors = new SponsorListTable(app, "sponsorListTable");
	/**
	 * Receives each success flag the table operations report, in the order the calls were made.
	 */
	private final List<Boolean> results = new ArrayList<>();

	@Test
	public void insertAddsNewIdsAndUpdatesKnownOnesInPlace() {
		speakers.insert(Arrays.asList(speaker(1, "Nora"), speaker(2, "Marcus")), results::add);
		// Keeps the second row's primary key so the next insert can be shown to update that row
		// rather than add a new one.
		int marcusKey = speakers.getSpeakersData().get(1).getPrimaryKey();
		speakers.insert(Arrays.asList(speaker(2, "Marcus Webb"), speaker(3, "Priya")), results::add);
		List<SpeakerListData> speakerRows = speakers.getSpeakersData();
		// Ids 1 and 2, then ids 2 and 3, give three rows, not four, because id 2 is updated in
		// place.
		assertEquals(3, speakerRows.size());
		assertEquals("Marcus Webb", speakerRows.get(1).getName());
		assertEquals(marcusKey, speakerRows.get(1).getPrimaryKey());

		sponsors.insert(Arrays.asList(sponsor(1, "Contoso", 2), sponsor(2, "Wingtip", 4)), results::add);
		sponsors.insert(Arrays.asList(sponsor(1, "Contoso Cloud", 1)), results::add);
		List<SponsorListData> sponsorRows = sponsors.getSponsorData();
		assertEquals(2, sponsorRows.size());
		assertEquals("Contoso Cloud", sponsorRows.get(0).getName());
		// The later insert's order value of 1 replaces the earlier 2 for the same sponsor id.
		assertEquals(1, (int) sponsorRows.get(0).getOrder());
		// Four insert calls give four true reports, whether rows were added or updated.
		assertEquals(Arrays.asList(true, true, true, true), results);
	}

	@Test
	public void namesAndDescriptionsComeBackAsWrittenWhateverTheirCharacters() {
		// Mixes an accented letter, ampersand, colon, percent, plus, slash, quotes and a question
		// mark, all of which must come back unchanged in every text column.
		String text = "Tomás & Ana: 100% + more / \"live\"?";
		SpeakerListData speaker = speaker(4, text);
		speaker.setDesignation(text);
		speaker.setDescription(text);
		SponsorListData sponsor = sponsor(4, text, 1);
		sponsor.setDescription(text);
		speakers.insert(Arrays.asList(speaker), null);
		sponsors.insert(Arrays.asList(sponsor), null);

		SpeakerListData speakerRow = speakers.getSpeakersData().get(0);
		assertEquals(Arrays.asList(text, text, text),
				Arrays.asList(speakerRow.getName(), speakerRow.getDesignation(), speakerRow.getDescription()));
		SponsorListData sponsorRow = sponsors.getSponsorData().get(0);
		assertEquals(Arrays.asList(text, text), Arrays.asList(sponsorRow.getName(), sponsorRow.getDescription()));
	}

	@Test
	public void fieldsTheServerLeavesOutAreStoredEmptyOrNullNotAsTheWordNull() {
		SpeakerListData speaker = speaker(5, "Lena");
		// A null description is expected to read back as an empty string, while image and website,
		// never set, read back as null.
		speaker.setDescription(null);
		SponsorListData sponsor = sponsor(6, "Fabrikam", 1);
		sponsor.setDescription(null);
		speakers.insert(Arrays.asList(speaker), results::add);
		sponsors.insert(Arrays.asList(sponsor), results::add);
		assertEquals(Arrays.asList(true, true), results);
		assertEquals("", speakers.getSpeakersData().get(0).getDescription());
		assertNull(speakers.getSpeakersData().get(0).getImage());
		SponsorListData row = sponsors.getSponsorData().get(0);
		assertEquals("", row.getDescription());
		assertNull(row.getWebsite());
	}

	@Test
	public void deleteDataRemovesJustTheGivenIds() {
		speakers.insert(Arrays.asList(speaker(1, "a"), speaker(2, "b"), speaker(3, "c")), null);
		speakers.deleteData(new ArrayList<>(Arrays.asList(1, 3)), results::add);
		// An empty id list reports false and removes nothing, which supplies the middle false in
		// the expected results.
		speakers.deleteData(new ArrayList<Integer>(), results::add);
		assertEquals(1, speakers.getSpeakersData().size());
		assertEquals(2, (int) speakers.getSpeakersData().get(0).getSpeakerId());

		sponsors.insert(Arrays.asList(sponsor(1, "a", 1), sponsor(2, "b", 2), sponsor(3, "c", 3)), null);
		sponsors.deleteData(new ArrayList<>(Arrays.asList(2)), results::add);
		assertEquals(2, sponsors.getSponsorData().size());
		// After id 2 is removed, the remaining sponsor rows must read back with id 3 at index 1.
		assertEquals(3, (int) sponsors.getSponsorData().get(1).getSponsorId());
		assertEquals(Arrays.asList(true, false, true), results);
	}

	/**
	 * Sets every text field the tests read to an empty string, with deleted 0 and updated_at 100,
	 * so rows differ only in the values a test passes.
	 */
	private static SpeakerListData speaker(int id, String name) {
		SpeakerListData row = new SpeakerListData();
		row.setSpeakerId(id);
		row.setName(name);
		row.setDesignation("");
		row.setDescription("");
		row.setDeleted(0);
		row.setUpdatedAt(100);
		return row;
	}

	private static SponsorListData sponsor(int id, String name, int order) {
		SponsorListData row = new SponsorListData();
		row.setSponsorId(id);
		row.setName(name);
		row.setDescription("");
		row.setOrder(order);
		row.setDeleted(0);
		row.setUpdatedAt(100);
		return row;
	}
}
