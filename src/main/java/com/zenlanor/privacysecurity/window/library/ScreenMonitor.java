/*
 * Checks the device orientation every 100 ms on a low-priority background looper thread while a
 * window is registered. When that orientation differs from the window's own, it posts the window's
 * onConfigurationChanged to the main thread. One lazily created instance holds the registered
 * window. register and unRegister start and stop the checks under a shared lock, and each check
 * also runs under that lock.
 */
package com.zenlanor.privacysecurity.window.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ScreenMonitor {

	public static ScreenMonitor mScreenMonitor;

	private IXWindow mWindow;

	public static final Object LOCK = new Object();

	private MonitorThread mThread;

	/**
	 * The first caller's context is kept in the single instance, and creating that instance also
	 * starts the monitor thread.
	 */
	public static synchronized ScreenMonitor getIns(Context context) {
		if (mScreenMonitor == null) {
			mScreenMonitor = new ScreenMonitor(context);
		}
		return mScreenMonitor;
	}

	private Context mContext;
	
	private ScreenMonitor(Context context) {
		mContext = context;
		mMainHandler = new Handler(context.getMainLooper());
		mThread = new MonitorThread();
		mThread.start();
	}

	private Handler mMainHandler;

	public void register(IXWindow window) {
		synchronized (LOCK) {
			mWindow = window;
			if (mThread != null) {
				mThread.startMonitor();
			}
		}
	}

	public void unRegister() {
		synchronized (LOCK) {
			mWindow = null;
			if (mThread != null) {
				mThread.stopMonitor();
			}
		}
	}

	class NotifyRunnable implements Runnable {

		private int orientation;

		NotifyRunnable(int ori) {
			this.orientation = ori;
		};

		@Override
		public void run() {
			if (null != mWindow) {
				mWindow.onConfigurationChanged(orientation);
			}
		}

	}

	class MonitorScreen implements Runnable {

		private Handler mHandler;

		MonitorScreen(Handler handler) {
			this.mHandler = handler;
		}

		@Override
		public void run() {
			synchronized (LOCK) {
				// The check posts itself again only while a window is registered, so the loop
				// stops once unRegister clears mWindow, even if a check was already queued.
				if (null != mWindow) {
					int ori = mContext.getResources().getConfiguration().orientation;
					if (ori != mWindow.getOrientation()) {
						mMainHandler.post(new NotifyRunnable(ori));
					}
					mHandler.postDelayed(this, 100);
				}
			}
		}
	}

	class MonitorThread extends Thread {

		private Handler mHandler;
		private MonitorScreen mRunnable;

		MonitorThread() {
			setName("Monitor screen");
		}

		@Override
		public void run() {
			Looper.prepare();
			Looper.myLooper();
			mHandler = new Handler();
			mRunnable = new MonitorScreen(mHandler);
			setPriority(Thread.MIN_PRIORITY);
			Looper.loop();
		}

		public void startMonitor() {
			// Waits until run() on the monitor thread has created the handler, because register
			// can be called right after the thread starts.
			while (mHandler == null) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			}
			mHandler.postDelayed(mRunnable, 100);
		}

		public void stopMonitor() {
			while (mHandler == null) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			}
			mHandler.removeCallbacks(mRunnable);
		}
	}
}
