/*
 * Lets a gesture strategy receive the listener it reports finish and interrupt to.
 */
package com.zenlanor.applock.snow.gesture;

public interface IGesture {

	/**
	 * 监听器
	 */
	public void setOnTouchStrategyListener(TouchEventStrategy.OnTouchStrategyListener listener);
}
