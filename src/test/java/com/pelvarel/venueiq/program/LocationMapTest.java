/*
 * Checks the map screen reached from the keynote's detail: it shows the location name, an
 * 800-pixel-wide hall image, and a pin whose margins are percentages of the screen width and of
 * the image area's height.
 */
package com.pelvarel.venueiq.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvarel.venueiq.AppRun;
import com.pelvarel.venueiq.AppTestRunner;
import com.pelvarel.venueiq.R;
import com.pelvarel.venueiq.ui.activity.LocationMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LocationMapTest {

	@Test
	public void showsTheHallMapWithThePinAtTheSessionsPlace() {
		// Screens.tap returns the detail screen itself, so AppRun.follow picks up the activity
		// that the tap started.
		LocationMapActivity map = AppRun.follow(Screens.tap(ProgramDetailTest.keynote(), R.id.text_location_map));
		ViewGroup container = map.findViewById(R.id.layout_heat_map_container);
		assertTrue(AppRun.waitFor(() -> container.getChildCount() > 0));
		assertEquals("Hall A", Screens.text(map.getWindow().getDecorView(), R.id.text_location));

		// Walks three levels down from the container's first child to reach the RelativeLayout
		// whose background is the hall image. Any change to that nesting breaks these casts.
		RelativeLayout area = (RelativeLayout) ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(0);
		assertEquals(800, ((BitmapDrawable) area.getBackground()).getBitmap().getWidth());
		int width = map.getResources().getDisplayMetrics().widthPixels;
		RelativeLayout.LayoutParams pin = (RelativeLayout.LayoutParams) area.getChildAt(0).getLayoutParams();
		// The pin margins are integer percentages. On a 480-pixel-wide screen, 480 * 30 / 100
		// gives a left margin of 144.
		assertEquals(width * 30 / 100, pin.leftMargin);
		assertEquals(area.getLayoutParams().height * 40 / 100, pin.topMargin);
	}
}
