/*
 * Robolectric tests of TouchEventStrategy, installed as a view's touch listener, with onFinish and
 * onInterrupts counted in shared counters. In PAINTED_EGGSHELL mode, five separate taps finish the
 * sequence. Four taps are interrupted once the strategy's timer runs out, after about five
 * seconds. In CLICK_LONGPRESS mode, a tap followed by a press finishes, and a lone tap is
 * interrupted after about two seconds. The waits pass real time, not only looper time.
 */
package com.zenlanor.applock.snow.gesture;

import android.app.Activity;
import android.view.View;

import com.zenlanor.applock.snow.window.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TouchEventStrategyTest {

	private final AtomicInteger finished = new AtomicInteger();
	private final AtomicInteger interrupted = new AtomicInteger();

	/** A view whose touches go through the strategy, counting its callbacks. */
	private View watched(int type) {
		View view = new View(RuntimeEnvironment.getApplication());
		TouchEventStrategy strategy = new TouchEventStrategy(view);
		strategy.setStrategy(type);
		strategy.setOnTouchStrategyListener(new TouchEventStrategy.OnTouchStrategyListener() {
			@Override
			public void onFinish() {
				finished.incrementAndGet();
			}

			@Override
			public void onInterrupts() {
				interrupted.incrementAndGet();
			}
		});
		// As the touch listener, the strategy sees every dispatched event before the view does.
		view.setOnTouchListener(strategy);
		return view;
	}

	/** A tap apart from the one before, which would otherwise make a double tap. */
	private static void tapAlone(View view) {
		Touch.tap(view);
		Touch.idle(400);
	}

	@Test
	public void fiveTapsFinishTheEasterEggAndFourAreInterruptedByItsTimer() throws Exception {
		View view = watched(TouchEventStrategy.PAINTED_EGGSHELL);
		for (int i = 0; i < 4; i++) {
			tapAlone(view);
		}
		// Four taps are not enough.
		assertEquals(0, finished.get());
		tapAlone(view);
		assertEquals(1, finished.get());
		// Waiting past the timer shows that a finished sequence is not later reported as
		// interrupted.
		Thread.sleep(5300);
		assertEquals(0, interrupted.get());

		for (int i = 0; i < 4; i++) {
			tapAlone(view);
		}
		Thread.sleep(5300);
		assertEquals(1, interrupted.get());
		tapAlone(view);
		// The count restarts after an interrupt, so one more tap does not finish.
		assertEquals(1, finished.get());
	}

	@Test
	public void aLoneTapAfterATapAndAPressIsInterruptedAgain() throws Exception {
		View view = watched(TouchEventStrategy.CLICK_LONGPRESS);
		// The view is placed in an activity's window before the press is sent.
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
		Touch.tapThenPress(view);
		assertEquals(1, finished.get());
		Touch.sleep(2300);
		assertEquals(0, interrupted.get());

		tapAlone(view);
		Touch.sleep(2300);
		assertEquals(1, interrupted.get());
	}
}
