package com.zenlanor.applock.snow.gesture;

import android.view.View;

import com.zenlanor.applock.snow.window.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TouchEventStrategyTest {

	/** A tap apart from the one before, which would otherwise make a double tap. */
	private static void tapAlone(View view) {
		Touch.tap(view);
		Touch.idle(400);
	}

	@Test
	public void fiveTapsFinishTheEasterEggAndItsTimerInterruptsAfterFiveSeconds() throws Exception {
		View view = new View(RuntimeEnvironment.getApplication());
		TouchEventStrategy strategy = new TouchEventStrategy(view);
		strategy.setStrategy(TouchEventStrategy.PAINTED_EGGSHELL);
		AtomicInteger finished = new AtomicInteger();
		CountDownLatch interrupted = new CountDownLatch(1);
		strategy.setOnTouchStrategyListener(new TouchEventStrategy.OnTouchStrategyListener() {
			@Override
			public void onFinish() {
				finished.incrementAndGet();
			}

			@Override
			public void onInterrupts() {
				interrupted.countDown();
			}
		});
		view.setOnTouchListener(strategy);

		for (int i = 0; i < 4; i++) {
			tapAlone(view);
		}
		assertEquals(0, finished.get());
		tapAlone(view);
		assertEquals(1, finished.get());

		assertTrue(interrupted.await(6, TimeUnit.SECONDS));
	}
}
