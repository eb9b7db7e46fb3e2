package com.zenlanor.privacysecurity.window.library;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Singleton manager. Windows are created by reflection through a constructor taking (Context,
 * Object, Object).
 */
public class XWindowManagerImpl implements IXWindowManager {

	private static XWindowManagerImpl mWindowManagerImpl;
	private Context mContext;
	private IXWindow mLastWindow;
	private Handler mHandler;

	public static final synchronized IXWindowManager getWindowManager(
			Context context) {
		if (mWindowManagerImpl == null) {
			mWindowManagerImpl = new XWindowManagerImpl(context);
		}
		return mWindowManagerImpl;
	}

	XWindowManagerImpl(Context context) {
		mContext = context;
		mHandler = new Handler(context.getMainLooper());
	}

	@Override
	public void show(Intent intent, Class<?> cls, Object obj,Object pwdManager) {

		// A removal still pending from remove() is dropped, so the window shown now stays.
		mHandler.removeCallbacksAndMessages(null);

		// A request for a different class discards the cached window without finishing it.
		if (mLastWindow != null) {
			String className = cls.getCanonicalName();
			if (!className.equals(mLastWindow.getClass().getCanonicalName())) {
				mLastWindow = null;
			}
		}

		// A reused window gets onStart. A new one gets onCreate and is cached only if construction
		// succeeds.
		if (mLastWindow != null) {
			mLastWindow.onStart(intent.getExtras());
		} else {
			try {
				Log.e("", "=========== cals " + cls.getName());
				Constructor<?> constructor = cls.getConstructor(
						Context.class,Object.class,Object.class);
				IXWindow window = (IXWindow) constructor.newInstance(mContext,obj,pwdManager);
				window.onCreate(intent.getExtras());
				mLastWindow = window;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean bShow() {
		return mLastWindow != null && !mLastWindow.isFinish();
	}

	/**
	 * Delayed by 250 ms on the main thread. A show in the meantime cancels it, and the state is
	 * rechecked when the task runs.
	 */
	@Override
	public void remove() {
		if (mLastWindow != null) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (mLastWindow != null) {
						// Cleared before finish, which calls remove again through the monitor: that
						// call must not take off a window shown in the next 250 ms.
						IXWindow window = mLastWindow;
						mLastWindow = null;
						if (!window.isFinish()) {
							window.finish();
						}
					}
				}

			}, 250);
		}
	}
}
