/*
 * Tests the abstract lists reached from a program session and from the Information screen, and
 * what tapping each kind of row opens. The device method runs before each test. It places external
 * storage so that the public Download folder sits inside it, and registers the sample MP4 with the
 * media player so the video screen can open it. opened follows the activity a list started and
 * checks that it has a window.
 */
package com.pelvarel.venueiq.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.AbstractWebViewActivity;
import com.pelvarel.venueiq.ui.activity.InformationActivity;
import com.pelvarel.venueiq.ui.activity.VideoViewActivity;
import com.pelvarel.venueiq.ui.activity.VideoWebViewActivity;
import com.pelvarel.venueiq.ui.activity.ViewAbstractForSessionActivity;
import com.pelvarel.venueiq.ui.activity.ViewAbstractsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class AbstractsTest {

	@Test
	public void aSessionsAbstractsPlayTheMp4AndHandTheDownloadedDocumentToAViewer() throws Exception {
		// Follows the abstract link of the keynote session from ProgramDetailTest. waitFor allows
		// for the list loading after the screen opens.
		ViewAbstractForSessionActivity abstracts = AppRun.follow(Screens.tap(ProgramDetailTest.keynote(), R.id.text_abstract));
		RecyclerView list = abstracts.findViewById(R.id.recycler_abstract);
		assertTrue(AppRun.waitFor(() -> Screens.count(list) == 2));
		assertEquals(Arrays.asList("Keynote recording", "Keynote slides"), Screens.texts(list, R.id.text_title));

		Screens.row(list, 0).performClick();
		assertEquals(VideoViewActivity.class, opened(abstracts).getClass());

		// The document row downloads the file and passes it on in a chooser that wraps a view
		// intent.
		Screens.row(list, 1).performClick();
		Intent chooser = AppRun.nextStarted(abstracts);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Uri document = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
		// The document URI goes through the app's file provider authority rather than a raw file
		// path.
		assertEquals(abstracts.getString(R.string.file_provider_authority), document.getAuthority());
		File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "keynote-slides.pdf");
		// The provider exposes the Download folder as /downloads, and the file written there must
		// begin with the PDF header.
		assertEquals("/downloads/keynote-slides.pdf", document.getPath());
		assertTrue(new String(Files.readAllBytes(download.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
	}

	@Test
	public void allAbstractsOpenOtherVideosAndPagesInWebViews() {
		InformationActivity information = AppRun.follow(Screens.tap(Screens.home("ALICE-2018"), R.id.btn_info));
		ViewAbstractsActivity abstracts = AppRun.follow(Screens.tap(information, R.id.relative_view_abstracts));
		RecyclerView list = abstracts.findViewById(R.id.recycler_abstract);
		// The full list holds four abstracts, against the session's two.
		assertTrue(AppRun.waitFor(() -> Screens.count(list) == 4));
		assertEquals(Arrays.asList("Keynote recording", "Keynote slides", "Matchmaking demo", "Reading list"),
				Screens.texts(list, R.id.text_title));

		Screens.row(list, 0).performClick();
		assertEquals(VideoViewActivity.class, opened(abstracts).getClass());
		// The third row opens VideoWebViewActivity rather than the native video screen. The fourth
		// row opens a web view that receives its page as the web_view_url extra.
		Screens.row(list, 2).performClick();
		assertEquals(VideoWebViewActivity.class, opened(abstracts).getClass());
		Screens.row(list, 3).performClick();
		Activity page = opened(abstracts);
		assertEquals(AbstractWebViewActivity.class, page.getClass());
		assertEquals("https://media.events.example/pages/matchmaking-reading.html", page.getIntent().getStringExtra("web_view_url"));
	}

	/** The device: its public Download folder lies in its external storage, and its media player knows the sample recording. */
	@Before
	public void device() {
		// External storage is set to the parent of the Download folder, so the app's download
		// lands in the folder the test reads.
		ShadowEnvironment.setExternalStorageDirectory(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
		// Registers a 60000 ms duration for the sample URL, so the media player knows that source
		// when the video screen prepares it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.events.example/files/keynote.mp4"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Opens the screen the list started; it must come up. */
	private static Activity opened(Activity list) {
		Activity screen = AppRun.follow(list);
		// Fetching the decor view makes sure the screen actually created its window.
		assertNotNull(screen.getWindow().getDecorView());
		return screen;
	}
}
