/*
 * A gesture strategy in which a tap followed by a press within two seconds finishes. The tap sets
 * isOnClick and starts a two-second Timer. If GestureDetector then reports onShowPress, onFinish
 * fires. If the timer ends with no press seen, onInterrupts fires on the view's UI thread.
 */
package com.zenlanor.applock.snow.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class OnClickAndLongPressGesture extends GestureDetector.SimpleOnGestureListener implements IGesture {

	private TouchEventStrategy.OnTouchStrategyListener listener;
	private boolean isOnClick = false;
	private boolean isOnLongPress = false;
	private View view;
	private Timer timer;
	
	public OnClickAndLongPressGesture(View view) {
		this.view = view;
	}
	
	@Override
	public void setOnTouchStrategyListener(TouchEventStrategy.OnTouchStrategyListener listener) {

		this.listener = listener;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		
		// Returning true from onDown keeps the detector tracking this touch, so that onSingleTapUp
		// and onShowPress can follow.
		return true;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		System.out.println("onSingleTapUp");
		isOnClick = true;
		// Only one timer runs at a time, so further taps within the two seconds do not extend it.
		if(timer == null) {
			
			timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					
					// TimerTask runs on the Timer's own thread, so the check is posted to the
					// view's UI thread, where the gesture callbacks also run.
					view.post(new Runnable() {

						@Override
						public void run() {
							
							// The timer and the press are cleared either way, so the next tap starts a
							// new 2 second check.
							if(listener != null && !isOnLongPress) {
								
								listener.onInterrupts();
							}
							isOnLongPress = false;
							timer.cancel();
							timer = null;
						}
						
					});
				}
			}, 2000);
		}
		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
		super.onShowPress(e);
		System.out.println(isOnClick);
		isOnLongPress = true;
		// onFinish is reported only when a tap came first. A press with no earlier tap just marks
		// isOnLongPress, which keeps the pending timer from reporting onInterrupts.
		if(isOnClick && listener != null) {
			
			listener.onFinish();
		}
		isOnClick = false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
}
