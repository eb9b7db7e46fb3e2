/*
 * Robolectric tests of the window manager's show and remove through a Host. Showing the same
 * window class again reuses its view, while another class brings its own layout. A remove keeps
 * the window reported as shown for about 250 ms, then detaches it. A window shown during or right
 * after a remove stays shown and attached.
 */
package com.zenlanor.applock.snow.window;

import android.view.View;

import com.zenlanor.applock.snow.R;
import com.zenlanor.privacysecurity.host.Host;
import com.zenlanor.privacysecurity.window.library.IXWindowManager;
import com.zenlanor.privacysecurity.window.library.XWindowManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zenlanor.applock.snow.window.Touch.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XWindowManagerImplTest {

	@Test
	public void showReusesTheSameClassAndRemoveFinishesAfter250Ms() {
		Host host = Host.start(RuntimeEnvironment.getApplication());
		IXWindowManager manager = XWindowManagerImpl.getWindowManager(host.context);
		assertFalse(manager.bShow());

		host.showLock(PinUnlockWindow.class, "a", "A");
		View pin = host.shownView();
		assertTrue(manager.bShow());
		host.showLock(PinUnlockWindow.class, "b", "B");
		// Only the package and label change; the view is the same.
		assertSame(pin, host.shownView());

		host.showLock(PatternUnlockWindow.class, "c", "C");
		View pattern = host.shownView();
		assertNotNull(pattern.findViewById(R.id.lockPattern));
		assertNull(pattern.findViewById(R.id.pin_view));

		manager.remove();
		// Still shown at 200 ms, gone by 260 ms, which brackets the 250 ms removal.
		idle(200);
		assertTrue(manager.bShow());
		idle(60);
		assertFalse(manager.bShow());
		assertFalse(pattern.isAttachedToWindow());
	}

	@Test
	public void aWindowShownRightAfterARemoveStays() {
		Host host = Host.start(RuntimeEnvironment.getApplication());
		IXWindowManager manager = XWindowManagerImpl.getWindowManager(host.context);
		host.showLock(PinUnlockWindow.class, "a", "A");
		// The removal here comes from the monitor, not from the manager.
		host.monitor.remove();
		idle(300);
		assertFalse(manager.bShow());

		host.showLock(PatternUnlockWindow.class, "b", "B");
		idle(1000);
		assertTrue(manager.bShow());
		assertTrue(host.shownView().isAttachedToWindow());

		manager.remove();
		idle(100);
		// Shown 100 ms into a pending removal, the new window must outlive it.
		host.showLock(PinUnlockWindow.class, "c", "C");
		View pin = host.shownView();
		idle(300);
		assertTrue(manager.bShow());
		assertTrue(pin.isAttachedToWindow());
	}
}
