/*
 * Robolectric tests of the PIN lock window against a stored PIN of "1234". type clicks keys by id,
 * with 'x' standing for the delete key. lit counts the progress dots whose image was created from
 * the pressed drawable. The tests cover an unlock, a wrong PIN with its failure count, shake and
 * delayed clearing, and deleting digits. They also cover reshowing a cached window, showing again
 * after an unlock, and a rotation that rebuilds the window.
 */
package com.zenlanor.applock.snow.window;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenlanor.applock.snow.R;
import com.zenlanor.applock.snow.cmview.CheckPinView;
import com.zenlanor.privacysecurity.host.Host;
import com.zenlanor.privacysecurity.window.library.XWindowManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zenlanor.applock.snow.window.Touch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinUnlockWindowTest {

	/**
	 * Shared with the other window tests as the locked package.
	 */
	static final String PKG = "com.example.locked";
	private static final int[] KEYS = { R.id.pin_btn0, R.id.pin_btn1, R.id.pin_btn2, R.id.pin_btn3,
			R.id.pin_btn4, R.id.pin_btn5, R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9 };
	private static final int[] DOTS = { R.id.pin_step_1, R.id.pin_step_2, R.id.pin_step_3, R.id.pin_step_4 };

	private Host host;

	@Before
	public void setUp() {
		host = Host.start(RuntimeEnvironment.getApplication());
		host.pre().setPinPwd("1234");
	}

	private View show() {
		host.showLock(PinUnlockWindow.class, PKG, "Locked");
		idle(10);
		return host.shownView();
	}

	private boolean shows() {
		return XWindowManagerImpl.getWindowManager(host.context).bShow();
	}

	static void type(View window, String keys) {
		for (char key : keys.toCharArray()) {
			// A digit character minus '0' indexes KEYS, so '3' clicks pin_btn3.
			window.findViewById(key == 'x' ? R.id.pin_unlock_clean : KEYS[key - '0']).performClick();
		}
	}

	static int lit(View window) {
		int lit = 0;
		for (int dot : DOTS) {
			ImageView image = (ImageView) window.findViewById(dot);
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.white_pin_ic_press) {
				lit++;
			}
		}
		return lit;
	}

	@Test
	public void theRightPinLightsEachDotAndUnlocks() {
		View window = show();
		for (int i = 1; i <= 3; i++) {
			type(window, String.valueOf(i));
			assertEquals(i, lit(window));
		}
		type(window, "4");
		assertEquals(4, lit(window));
		// The unlock is posted, so the looper must run before it shows.
		idle(100);

		assertEquals(PKG, host.pre().getLastUnlock());
		assertFalse(shows());
		assertNull(host.shownView());
		assertEquals(0, host.monitor.getFailures());
	}

	@Test
	public void aWrongPinFailsShakesTheDotsAndClearsThem() {
		View window = show();
		type(window, "5678");
		// One wrong entry counts as one failure in the host's monitor.
		assertEquals(1, host.monitor.getFailures());
		assertNotNull(window.findViewById(R.id.pin_title_layout).getAnimation());
		type(window, "1");
		assertEquals("keys are dropped while the dots shake", 4, lit(window));

		// After a second the dots and the typed digits are both empty.
		idle(1000);
		assertEquals(0, lit(window));
		assertEquals(0, ((CheckPinView) window.findViewById(R.id.pin_view)).mPassword.length());
		assertEquals("", host.pre().getLastUnlock());
		assertTrue(shows());
	}

	@Test
	public void deleteRemovesTheLastDigit() {
		View window = show();
		type(window, "12x");
		assertEquals(1, lit(window));
		// The second delete on an empty entry leaves it at zero.
		type(window, "xx");
		assertEquals(0, lit(window));
		type(window, "1234");
		idle(100);
		assertEquals(PKG, host.pre().getLastUnlock());
	}

	@Test
	public void showingAgainWhileCachedResetsTheInputAndPadsTheKeysByTheDecorHeight() {
		View window = show();
		type(window, "12");
		assertSame(window, show());
		assertEquals(0, lit(window));
		// With no decor height stored, the keys get 30 px of bottom padding. The value is reread
		// on each show, so storing 48 gives 48.
		assertEquals(30, window.findViewById(R.id.rl_item_pin_btns).getPaddingBottom());

		host.pre().setDecorHeight(48);
		show();
		assertEquals(48, window.findViewById(R.id.rl_item_pin_btns).getPaddingBottom());
	}

	@Test
	public void theWindowShowsAgainAfterAnUnlock() {
		type(show(), "1234");
		// Lets the removal of the window finish before it is shown again.
		idle(400);
		assertFalse(shows());

		View window = show();
		assertTrue(shows());
		type(window, "1234");
		idle(100);
		assertFalse(shows());
	}

	@Test
	public void aRotationRebuildsTheWindowAtTheSwappedSizeWithItsKeysWorking() throws Exception {
		View portrait = show();
		WindowManager.LayoutParams port = (WindowManager.LayoutParams) portrait.getLayoutParams();
		assertTrue(port.width < port.height);

		RuntimeEnvironment.setQualifiers("+land");
		// Polls until the host shows a different view object, the rebuilt one.
		assertTrue(Touch.waitFor(() -> host.shownView() != portrait));
		View landscape = host.shownView();
		WindowManager.LayoutParams land = (WindowManager.LayoutParams) landscape.getLayoutParams();
		// The landscape size is the portrait size with width and height swapped.
		assertEquals(port.height, land.width);
		assertEquals(port.width, land.height);
		assertNotSame(portrait, landscape);

		type(landscape, "1234");
		idle(100);
		assertEquals(PKG, host.pre().getLastUnlock());
		assertFalse(shows());
	}
}
