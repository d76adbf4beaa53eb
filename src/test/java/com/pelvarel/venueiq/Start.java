package com.pelvarel.venueiq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start: the host's part only. It starts the backend stand-in, launches
 * SplashActivity as the launcher intent does, follows each activity the app starts, and saves
 * every screen as target/screens/NN-ClassName.png. Not a test: run it with
 * mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		AppRun.backend();
		Activity screen = AppRun.launch();
		// Screens are numbered from 1; the run ends when a screen starts no activity within
		// TIMEOUT_MS.
		for (int n = 1; screen != null; n++) {
			// Three seconds for the screen's requests to be answered before it is drawn.
			AppRun.settle(3000);
			save(screen, n);
			Intent next = AppRun.nextStarted(screen);
			screen = next == null ? null : AppRun.open(next);
		}
	}

	private static void save(Activity screen, int n) throws Exception {
		View root = screen.getWindow().getDecorView();
		// A view that has not been laid out has width or height 0, and a bitmap needs at least 1 x
		// 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// For example 01-SplashActivity.png; the two digits keep names in order up to 99.
		File file = new File("target/screens", String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + n + ": " + screen.getClass().getName() + " -> " + file);
	}
}
