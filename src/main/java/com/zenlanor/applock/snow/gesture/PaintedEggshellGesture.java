/*
 * A gesture strategy that counts taps: five taps within five seconds of the first call onFinish.
 * If the five seconds pass first, the count resets and onInterrupts is called from the Timer's
 * thread.
 */
package com.zenlanor.applock.snow.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 彩蛋手势策略
 */
public class PaintedEggshellGesture extends GestureDetector.SimpleOnGestureListener implements IGesture {

	private TouchEventStrategy.OnTouchStrategyListener listener;
	
	/**
	 * Static, so the count is shared across all instances. The constructor resets it to 0.
	 */
	private static int times = 0;
	private Timer timer;
	
	public PaintedEggshellGesture() {
		times = 0;
	}
	
	
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		times++;
		if(timer == null) {
			timer = new Timer();
			// The timer is cleared when it fires and cancelled on onFinish, so each round of taps
			// gets its own 5 seconds.
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					
					times = 0;
					timer.cancel();
					timer = null;
					listener.onInterrupts();
				}
			}, 5000);
		}
			
		// For example, with taps at 0s, 1s, 2s, 3s and 4s, the fifth tap reaches 5, reports
		// onFinish and cancels the timer. If only four taps come, the timer resets the count to 0
		// at 5s.
		if(times == 5) {
			listener.onFinish();
			times = 0;
			timer.cancel();
			timer = null;
		}
		
		return true;
	}
	
	@Override
	public void setOnTouchStrategyListener(TouchEventStrategy.OnTouchStrategyListener listener) {
		this.listener = listener;
	}
	
}
