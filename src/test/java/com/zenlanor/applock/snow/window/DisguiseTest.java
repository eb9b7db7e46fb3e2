/*
 * Robolectric tests of the disguise overlays over both the PIN and the pattern lock windows, each
 * test looping over the two classes. show starts a new Host, stores the disguise type in its
 * preferences, and then shows the window. The fingerprint disguise yields to a tap followed by a
 * press, with a vibration. The fake crash dialog names the locked app's label and yields to a tap
 * followed by a press. It comes back when the window is shown again, and a lone tap sends the user
 * home after about two seconds. With no disguise, no overlay is added.
 */
package com.zenlanor.applock.snow.window;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.applock.snow.R;
import com.zenlanor.privacysecurity.host.Host;
import com.zenlanor.privacysecurity.utils.GlobPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The disguises over both lock windows. */
@RunWith(RobolectricTestRunner.class)
public class DisguiseTest {

	private static final Class<?>[] WINDOWS = { PinUnlockWindow.class, PatternUnlockWindow.class };

	private Host host;

	/** Shows a new window of the type, as in a fresh process of the host. */
	private View show(Class<?> window, int disguise) {
		// A new host on each call, so one class's state does not carry over to the next.
		host = Host.start(RuntimeEnvironment.getApplication());
		host.pre().setDisguiseType(disguise);
		host.showLock(window, PinUnlockWindowTest.PKG, "Chrome");
		// Lets the work posted while showing run before views are looked up.
		Touch.idle(10);
		return host.shownView();
	}

	private long[] vibration() {
		// The last vibration pattern recorded by the shadow vibrator of the host's context.
		return shadowOf((Vibrator) host.context.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
	}

	@Test
	public void aTapThenAPressOnTheFingerprintHidesItsOverlayAndVibrates() {
		for (Class<?> type : WINDOWS) {
			View window = show(type, GlobPre.DISGUISE_TYPE_FINGER_PRINTING);
			View overlay = window.findViewById(R.id.rl_unlock_disguise);
			assertTrue(type.getSimpleName(), overlay.isShown());
			assertTrue(window.findViewById(R.id.rl_fingerprint).isShown());
			// With the fingerprint disguise, the crash layout is hidden and the lock layout is
			// visible behind the overlay.
			assertFalse(window.findViewById(R.id.rl_exception_exit).isShown());
			assertTrue(window.findViewById(R.id.parent_layout).isShown());

			Touch.tapThenPress(window.findViewById(R.id.iv_finger_press));
			assertFalse(type.getSimpleName(), overlay.isShown());
			// A tap followed by a press is confirmed by a 100 ms / 100 ms vibration pattern.
			assertArrayEquals(new long[] { 100, 100 }, vibration());
		}
	}

	@Test
	public void aTapThenAPressOnTheFakeCrashDialogShowsTheLockAndVibrates() {
		for (Class<?> type : WINDOWS) {
			View window = show(type, GlobPre.DISGUISE_TYPE_EXCEPTIONEXIT);
			assertEquals("Unfortunately, Chrome has stopped.",
					((TextView) window.findViewById(R.id.disg_exception_packagename)).getText().toString());
			TextView ok = (TextView) window.findViewById(R.id.click_area_exce);
			assertEquals("OK", ok.getText().toString());
			assertTrue(ok.isShown());
			assertFalse(window.findViewById(R.id.rl_fingerprint).isShown());
			// The lock stays hidden until the dialog is passed.
			assertFalse(window.findViewById(R.id.parent_layout).isShown());

			Touch.tapThenPress(ok);
			assertFalse(type.getSimpleName(), window.findViewById(R.id.rl_unlock_disguise).isShown());
			assertTrue(window.findViewById(R.id.parent_layout).isShown());
			assertArrayEquals(new long[] { 100, 100 }, vibration());
		}
	}

	@Test
	public void aWindowShownAgainAfterItsFakeCrashDialogWasPassedShowsTheDialogAgain() {
		for (Class<?> type : WINDOWS) {
			View window = show(type, GlobPre.DISGUISE_TYPE_EXCEPTIONEXIT);
			Touch.tapThenPress(window.findViewById(R.id.click_area_exce));
			// The assertions still read the earlier view, so they rely on the window being reused
			// for the second app.
			host.showLock(type, "com.google.android.apps.maps", "Maps");
			Touch.idle(10);
			assertTrue(type.getSimpleName(), window.findViewById(R.id.rl_unlock_disguise).isShown());
			assertFalse(window.findViewById(R.id.parent_layout).isShown());
			assertEquals("Unfortunately, Maps has stopped.",
					((TextView) window.findViewById(R.id.disg_exception_packagename)).getText().toString());
		}
	}

	@Test
	public void aTapWithNoPressWithinTwoSecondsOnTheFakeCrashDialogGoesHome() throws Exception {
		for (Class<?> type : WINDOWS) {
			View window = show(type, GlobPre.DISGUISE_TYPE_EXCEPTIONEXIT);
			Touch.tap(window.findViewById(R.id.click_area_exce));
			Touch.sleep(1500);
			// At 1.5 s nothing has started. By 2.3 s the home screen has been launched, so the
			// timeout lies in between.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

			Touch.sleep(800);
			Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertTrue(type.getSimpleName(), home.hasCategory(Intent.CATEGORY_HOME));
			// Going home leaves the overlay in place.
			assertTrue(window.findViewById(R.id.rl_unlock_disguise).isShown());
		}
	}

	@Test
	public void withDisguiseTypeNoneNoOverlayIsAdded() {
		for (Class<?> type : WINDOWS) {
			View window = show(type, GlobPre.DISGUISE_TYPE_NONE);
			// The parent holds only the lock itself.
			assertEquals(1, ((ViewGroup) window.findViewById(R.id.parent)).getChildCount());
			assertNull(window.findViewById(R.id.rl_unlock_disguise));
		}
	}
}
