package com.zenlanor.applock.snow.window;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Touches and waits for the tests of the windows and gestures. */
public final class Touch {

	/**
	 * Advances the looper clock only, running messages due within it; real time does not pass.
	 */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets real time pass for the windows' timers, then runs what they posted. */
	public static void sleep(long millis) throws InterruptedException {
		// For timers on the real clock. The idle afterwards runs whatever they posted.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper, which also drives the screen monitor's thread, until done holds. */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of 100 ms looper time and 20 ms real time each; false if done never
		// holds.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			idle(100);
			Thread.sleep(20);
		}
		return done.getAsBoolean();
	}

	public static void send(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single pointer with no meta state and no batched points.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(View view) {
		// (1, 1) is near the top-left corner of the view.
		send(view, MotionEvent.ACTION_DOWN, 1, 1);
		send(view, MotionEvent.ACTION_UP, 1, 1);
	}

	/** A tap, then a press held until the press shows. */
	public static void tapThenPress(View view) {
		tap(view);
		// 400 ms between the tap and the press, then the press is held 200 ms before the lift.
		idle(400);
		send(view, MotionEvent.ACTION_DOWN, 1, 1);
		idle(200);
		send(view, MotionEvent.ACTION_UP, 1, 1);
	}
}
