/*
 * Robolectric tests of the pattern lock window against a stored pattern of "01248". Patterns are
 * drawn with synthetic touches placed at cell centres, computed the same way as in
 * LockPatternView. The view's private pattern, display mode and settings are read through
 * reflection. The tests cover an unlock, a wrong pattern that is cleared about a second later
 * unless a new one has begun, a reshow that clears and rereads settings, and the rules for adding
 * cells.
 */
package com.zenlanor.applock.snow.window;

import android.view.MotionEvent;
import android.view.View;

import com.zenlanor.applock.snow.R;
import com.zenlanor.applock.snow.cmview.LockPatternView;
import com.zenlanor.privacysecurity.host.Host;
import com.zenlanor.privacysecurity.window.library.XWindowManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.zenlanor.applock.snow.window.Touch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PatternUnlockWindowTest {

	private Host host;

	@Before
	public void setUp() {
		host = Host.start(RuntimeEnvironment.getApplication());
		// As row * 3 + column, these digits are cells (0,0), (0,1), (0,2), (1,1), (2,2).
		host.pre().setPatternPwd("01248");
	}

	private LockPatternView show() {
		host.showLock(PatternUnlockWindow.class, PinUnlockWindowTest.PKG, "Locked");
		idle(10);
		return (LockPatternView) host.shownView().findViewById(R.id.lockPattern);
	}

	/** Touches down on the first cell and moves over the others, each cell a digit row * 3 + column. */
	static void start(View view, String cells) {
		// Same arithmetic as the view's cellWidth and centerX. Digit 4 gives column 4 % 3 = 1 and
		// row 4 / 3 = 1, the middle cell.
		float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
		float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
		for (int i = 0; i < cells.length(); i++) {
			int cell = cells.charAt(i) - '0';
			// The first digit is a down and the rest are moves, each carrying one point with no
			// batched history.
			Touch.send(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					view.getPaddingLeft() + (cell % 3 + 0.5f) * cellWidth,
					view.getPaddingTop() + (cell / 3 + 0.5f) * cellHeight);
		}
	}

	static void draw(View view, String cells) {
		start(view, cells);
		// The view ignores the position of an up, so (0,0) is enough.
		Touch.send(view, MotionEvent.ACTION_UP, 0, 0);
	}

	private static String drawn(LockPatternView view) {
		List<LockPatternView.Cell> pattern = ReflectionHelpers.getField(view, "mPattern");
		return LockPatternView.patternToString(pattern);
	}

	private static Object mode(LockPatternView view) {
		return ReflectionHelpers.getField(view, "mDisplayMode");
	}

	private boolean shows() {
		return XWindowManagerImpl.getWindowManager(host.context).bShow();
	}

	@Test
	public void theRightPatternUnlocks() {
		draw(show(), "01248");
		assertEquals(PinUnlockWindowTest.PKG, host.pre().getLastUnlock());
		assertFalse(shows());
	}

	@Test
	public void aWrongPatternShowsAsWrongAndIsClearedOneSecondLater() throws Exception {
		LockPatternView view = show();
		draw(view, "012");
		// A wrong pattern records no unlock.
		assertEquals("", host.pre().getLastUnlock());
		assertEquals(LockPatternView.DisplayMode.Wrong, mode(view));
		assertEquals("012", drawn(view));

		// Real time past the window's one-second clear.
		Touch.sleep(1300);
		assertEquals("", drawn(view));
		assertEquals(LockPatternView.DisplayMode.Correct, mode(view));
		assertTrue(shows());
	}

	@Test
	public void aPatternStartedWithinThatSecondIsNotCleared() throws Exception {
		LockPatternView view = show();
		draw(view, "012");
		// The new down resets the wrong pattern itself, so the pending clear must leave the fresh
		// "45" and its Correct mode alone.
		start(view, "45");
		Touch.sleep(1300);
		assertEquals("45", drawn(view));
		assertEquals(LockPatternView.DisplayMode.Correct, mode(view));
	}

	@Test
	public void showingAgainClearsThePatternAndRereadsTheSettings() {
		LockPatternView view = show();
		draw(view, "036");
		host.pre().setPatternLockShow(false);
		host.pre().setHapticFeedBack(true);

		// The cached view is reused, not rebuilt.
		assertSame(view, show());
		assertEquals("", drawn(view));
		assertEquals(false, ReflectionHelpers.getField(view, "mShowPath"));
		assertEquals(true, ReflectionHelpers.getField(view, "mHapticFeedback"));
	}

	@Test
	public void eachCellIsAddedOnceAndOnlyATouchOnACellStartsAPattern() {
		LockPatternView view = show();
		// The return to cell 0 is ignored, giving "012".
		start(view, "0102");
		assertEquals("012", drawn(view));
		Touch.send(view, MotionEvent.ACTION_UP, 0, 0);

		// The corner (0,0) lies about 0.71 of a cell from cell 0's centre, beyond the 0.35 radius,
		// so no cell is hit.
		Touch.send(view, MotionEvent.ACTION_DOWN, 0, 0);
		Touch.send(view, MotionEvent.ACTION_UP, 0, 0);
		assertEquals("a touch between cells draws nothing", "", drawn(view));
		assertEquals(LockPatternView.DisplayMode.Correct, mode(view));
	}
}
