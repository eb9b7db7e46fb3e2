/*
 * Routes a view's touches to one of two gesture strategies. setStrategy picks CLICK_LONGPRESS or
 * PAINTED_EGGSHELL and builds a fresh GestureDetector around the matching IGesture. setStrategy
 * must be called before the first touch, since onTouch uses the detector and the gesture listener
 * it creates.
 */
package com.zenlanor.applock.snow.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TouchEventStrategy implements View.OnTouchListener {

	/**
	 * 点击或长按的手势
	 */
	public static final int CLICK_LONGPRESS = 0;

	/**
	 * 彩蛋的手势
	 */
	public static final int PAINTED_EGGSHELL = 1;

	/**
	 * 手势检测器
	 */
	private GestureDetector detector;

	/**
	 * 接口
	 */
	private OnTouchStrategyListener listener;
	
	private View view;
	
	/**
	 * 手势监听器
	 */
	private IGesture gestureListener;

	/**
	 * 当前手势策略
	 */
	private int strategy;
	
	public TouchEventStrategy(View view) {
		super();
		this.view = view;
	}

	public void setStrategy(int strategy) {
		
		this.strategy = strategy;
		// Each call replaces the detector and gesture object, so any tap count or timer state held
		// by the old gesture object is left behind. An unknown value leaves the previous detector
		// in place.
		initGesture();
	}

	private void initGesture() {

		switch (strategy) {
		case CLICK_LONGPRESS:
			initClickAndLongPress();
			break;
		case PAINTED_EGGSHELL:
			initPaintedEggshell();
			break;
		}
	}
	
	public void setOnTouchStrategyListener(OnTouchStrategyListener listener) {
		
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The listener is handed over on every touch, so setOnTouchStrategyListener may be called
		// before or after setStrategy.
		gestureListener.setOnTouchStrategyListener(listener);
		detector.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

	/**
	 * 点击和长按手势监听器
	 */
	private void initClickAndLongPress() {

		gestureListener = new OnClickAndLongPressGesture(view);
		detector = new GestureDetector((GestureDetector.OnGestureListener) gestureListener);
	}

	/**
	 * 彩蛋的手势监听器
	 */
	private void initPaintedEggshell() {

		gestureListener = new PaintedEggshellGesture();
		detector = new GestureDetector((GestureDetector.OnGestureListener) gestureListener);
	}

	/**
	 * 结束时监听器
	 */
	public interface OnTouchStrategyListener {

		/**
		 * 结束时
		 */
		void onFinish();

		/**
		 * 中断
		 */
		void onInterrupts();
	}
}
