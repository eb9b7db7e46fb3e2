/*
 * Base for overlay windows that act like an activity. onCreate fetches the window manager and
 * inflater, and setContentView inflates the layout, sizes it to the screen in the current
 * orientation and adds it as a phone-type overlay. Adding the view registers the window with
 * ScreenMonitor, and a reported orientation change removes the view again. Removing it unregisters
 * the window and marks it finished, and a later onStart adds it back. The monitor and password
 * manager are reached only by reflection, so their methods are matched by name and argument types
 * at run time, and a failure leaves a default result.
 */
package com.zenlanor.privacysecurity.window.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zenlanor.privacysecurity.utils.GlobPre;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class XWindowImpl implements IXWindow, View.OnKeyListener {

	/**
	 * Overlay size in pixels, set by initViewOrientation and copied into the layout params.
	 */
	protected int ViewWidth = 0;
	protected int ViewHeight = 0;

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected WindowManager mWindowManager;

	protected Object mMonitor;
    protected Object mPwdManager;

	protected View mView;

	/**
	 * bFinish is set when the view is removed and cleared when it is added. bAdded stops addView
	 * and removeView from repeating their step.
	 */
	protected boolean bFinish = false;
	protected boolean bAdded = false;

	protected int mOri = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * Static, so every window instance shares it for add, remove and update.
	 */
	protected static final Object LOCK = new Object();
	protected Handler mHandler;

	protected XWindowImpl(Context context, Object monitor, Object pwdManager) {
		this.mContext = context;
		this.mMonitor = monitor;
		this.mPwdManager=pwdManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onCreate must run before setContentView: init provides the inflater and window manager,
		// and invalidate needs the handler.
		init();
		mHandler = new Handler(mContext.getMainLooper());
	}

	@Override
	public void setContentView(int resId) {
		mView = mInflater.inflate(resId, null);
		// Bottom padding equals the status bar height, or 0 if that height can't be read.
		mView.setPadding(0, 0, 0, getStatusBarHeight(getApplicationContext()));
		initViewOrientation();
		addView();
	}

	protected void initViewOrientation() {
		mOri = mContext.getResources().getConfiguration().orientation;
		int w = mWindowManager.getDefaultDisplay().getWidth();
		int h = mWindowManager.getDefaultDisplay().getHeight();
		// Width and height are ordered to match the orientation. For example, a 1080 by 1920
		// display in landscape gives 1920 wide and 1080 high.
		if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
			ViewWidth = Math.max(w, h);
			ViewHeight = Math.min(w, h);
		} else {
			ViewWidth = Math.min(w, h);
			ViewHeight = Math.max(w, h);
		}
	}

	@Override
	public synchronized void onStart(Bundle savedInstanceState) {
		// Adds the view back only after a removal. A window still shown is left as it is.
		if (bFinish) {
			initViewOrientation();
			addView();
		}
	}

	@Override
	public View findViewById(int resId) {
		return mView.findViewById(resId);
	}

	@Override
	public void startActivity(Intent intent) {
		// Replaces all flags with NEW_TASK, which Android requires when the context is not an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	@Override
	public boolean isFinish() {
		return bFinish;
	}

	@Override
	public void finish() {
		// The monitor's remove() is called only the first time. After that bFinish is true, so
		// only removeView runs, and it returns at once while the view is detached.
		if (!bFinish && mMonitor != null) {
			Class<?> cls = mMonitor.getClass();
			try {
				Method method = cls.getMethod("remove");
				method.invoke(mMonitor);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		removeView();
	}

	@Override
	public Context getApplicationContext() {
		return mContext;
	}

	private void init() {
		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mInflater = LayoutInflater.from(mContext);
		bFinish = false;
	}

	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	private void addView() {
		if (mView == null || bAdded) {
			return;
		}
		synchronized (LOCK) {
			// Registering starts the orientation checks, which compare against the mOri that
			// initViewOrientation has just set.
			ScreenMonitor.getIns(getApplicationContext()).register(this);
			mWindowManager.addView(mView, getLayoutParams());
			bFinish = false;
			bAdded = true;
			invalidate();
		}

	}

	private void invalidate() {
		// Redraw the view shortly after it has been attached
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mView.invalidate();
			}
		}, 400);
	}

	private void removeView() {
		if (mView == null || !bAdded) {
			return;
		}
		synchronized (LOCK) {
			ScreenMonitor.getIns(getApplicationContext()).unRegister();
			mWindowManager.removeView(mView);
			bFinish = true;
			bAdded = false;
		}

	}

	protected void updateView() {
		if (mView == null || !bAdded) {
			return;
		}
		synchronized (LOCK) {
			mWindowManager.updateViewLayout(mView, getLayoutParams());
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return onBackPress();
		}
		return false;
	}

	protected boolean onBackPress() {
		return false;
	}

	private WindowManager.LayoutParams getLayoutParams() {
		WindowManager.LayoutParams mMainParams = new WindowManager.LayoutParams();
		// TYPE_PHONE overlay that is not touch modal, so touches outside its bounds pass to the
		// windows behind it.
		mMainParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		mMainParams.flags =  WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// Inside its own package the overlay follows the orientation of the activity behind it. In
		// any other package it is held in portrait.
		if(mContext.getPackageName().equals("com.zenlanor.privacysecurity")){
			mMainParams.screenOrientation =  ActivityInfo.SCREEN_ORIENTATION_BEHIND;
		}else{
			mMainParams.screenOrientation =  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		mMainParams.gravity = Gravity.LEFT | Gravity.TOP;
		mMainParams.format = PixelFormat.RGBA_8888;
		mMainParams.width = ViewWidth;
		mMainParams.height = ViewHeight;
		return mMainParams;
	}

	@Override
	public void onConfigurationChanged(int ori) {
		// Any reported change only takes the view off and marks the window finished. onStart must
		// be called to show it again at the new size.
		removeView();
	}

	@Override
	public int getOrientation() {
		return mOri;
	}

	/**
	 * Calls unlock(String) on the monitor with the package name and ignores any reflection
	 * failure.
	 */
	public void UnlockSuccess(String pkgName) {
		Class<?> cls = mMonitor.getClass();
		try {
			Method method = cls.getMethod("unlock",String.class);
			method.invoke(mMonitor,pkgName);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
	/**
	 * Calls detectFailed(String) on the monitor, with failures ignored the same way.
	 */
	public void UnlockFail(String pkgName){
		Class<?> cls=mMonitor.getClass();
		try{
			Method method=cls.getMethod("detectFailed",String.class);
			method.invoke(mMonitor,pkgName);
		}catch(SecurityException e){
		}catch(NoSuchMethodException e){
		}catch(IllegalArgumentException e){
		}catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		
	}
	
	public boolean checkPinPwd(String pwd)
	{
        Class<?> cls=mPwdManager.getClass();
        boolean result=false;
        try{
        	Method method=cls.getMethod("checkPinPwd",String.class);
        	// Returns false when the method is missing or throws, and otherwise returns the
        	// unboxed Boolean result.
        	result=(Boolean)method.invoke(mPwdManager,pwd);
        }catch(SecurityException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }catch(InvocationTargetException e){
            e.printStackTrace();
        }
        return result;
	}
	public boolean checkPatternPwd(String pwd)
	{
        Class<?> cls=mPwdManager.getClass();
        boolean result=false;
        try{
        	// The pattern is checked through the manager's checkNinePwd method.
        	Method method=cls.getMethod("checkNinePwd",String.class);
        	result=(Boolean)method.invoke(mPwdManager,pwd);
        }catch(SecurityException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }catch(InvocationTargetException e){
            e.printStackTrace();
        }
        return result;
	}
	protected void setBackGround(View view,int defaultId){
		final String path=GlobPre.getIns(getApplicationContext()).getApplyCustomTheme();
		// A null or empty path selects the default resource, and a file that can't be opened falls
		// back to it as well.
		if(TextUtils.isEmpty(path)){
			view.setBackgroundResource(defaultId);
		}else{
			try(FileInputStream in = new FileInputStream(new File(path))){
				Bitmap   bitmap   =   BitmapFactory.decodeStream(in,null,null);
				BitmapDrawable   drawable   =   new   BitmapDrawable(bitmap);
				view.setBackgroundDrawable(drawable); 
			}catch(IOException e){
				view.setBackgroundResource(defaultId);
			}
		}
	}
	
}
