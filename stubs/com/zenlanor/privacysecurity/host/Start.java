package com.zenlanor.privacysecurity.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zenlanor.applock.snow.MainActivity;
import com.zenlanor.applock.snow.window.PatternUnlockWindow;
import com.zenlanor.applock.snow.window.PinUnlockWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the theme screen, then, as the main app would, keeps the PIN, the pattern and
 * the disguise type given as -Dpin, -Dpattern and -Ddisguise and shows both lock windows, writing a
 * PNG of each screen under target/screens and printing its path. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws IOException {
		Host host = Host.start(RuntimeEnvironment.getApplication());
		Activity theme = Robolectric.buildActivity(MainActivity.class).setup().get();
		shoot(theme.getWindow().getDecorView(), "theme");

		host.pre().setPinPwd(System.getProperty("pin", "1234"));
		host.pre().setPatternPwd(System.getProperty("pattern", "01248"));
		host.pre().setDisguiseType(Integer.parseInt(System.getProperty("disguise", "300")));

		host.showLock(PinUnlockWindow.class, "com.android.settings", "Settings");
		shadowOf(Looper.getMainLooper()).idle();
		shoot(host.shownView(), "pin_window");
		host.monitor.remove();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

		host.showLock(PatternUnlockWindow.class, "com.android.settings", "Settings");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		shoot(host.shownView(), "pattern_window");
	}

	private static void shoot(View view, String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
	}
}
