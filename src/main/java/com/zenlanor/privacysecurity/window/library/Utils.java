/*
 * Static helpers. They read the status bar height from the platform's internal dimension resource,
 * check the lock-screen settings for a pattern, a password or a secure keyguard, and disable or
 * reenable the keyguard through one shared lock. Each check swallows its failures and falls back
 * to 0 or false.
 */
package com.zenlanor.privacysecurity.window.library;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Utils {

	public static final String PASSWORD_TYPE_KEY = "lockscreen.password_type";

	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// The hidden resource id is reached by reflection, and the height stays 0 if any step
			// fails.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = (Integer) field.get(obj);
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
		}
		return statusBarHeight;
	}

	public static boolean hasPattern(Context context) {
		boolean ret = false;
		try {
			// A setting that is missing counts as no pattern.
			ret = Settings.System.getInt(context.getContentResolver(),
					Settings.System.LOCK_PATTERN_ENABLED) != 0;
		} catch (Settings.SettingNotFoundException e) {
		}
		return ret;
	}

	public static boolean hasPassword(Context context) {
		// Only the numeric, alphabetic and alphanumeric qualities count. A missing key reads as 0,
		// which matches none of them, so the result is false.
		long type = Settings.Secure.getLong(context.getContentResolver(),
				PASSWORD_TYPE_KEY, 0);
		if (type == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC
				|| type == DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC
				|| type == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasSecure(Context context) {
		KeyguardManager kManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		boolean secure = false;
		// Below API 16 this returns false without asking. The method is looked up by reflection,
		// and any failure also gives false.
		if (getSDKVersion() >= 16) {
			try {
				Method method = kManager.getClass().getMethod(
						"isKeyguardSecure");
				secure = (Boolean) method.invoke(kManager);
			} catch (Exception e) {
			}
		}
		return secure;
	}

	@SuppressWarnings("deprecation")
	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	private static KeyguardManager.KeyguardLock mKeyguardLock;

	private static KeyguardManager.KeyguardLock getKeyguardLock(Context context) {
		// Created once from the first caller's context and package name, then reused, so disable
		// and reenable act on the same lock.
		if (mKeyguardLock == null) {
			KeyguardManager mKeyguardManager = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
			mKeyguardLock = mKeyguardManager
					.newKeyguardLock(context.getPackageName());
		}
		return mKeyguardLock;
	}

	/**
	 * One lock named after the package serves both calls, since only the lock that disabled the
	 * keyguard can reenable it. Exceptions are ignored.
	 */
	public static void disableKeyguard(Context context) {
		KeyguardManager.KeyguardLock keyguardLock = getKeyguardLock(context);
		try {
			keyguardLock.disableKeyguard();
		} catch (Exception e) {
		}
	}

	public static void reenableKeyguard(Context context) {
		KeyguardManager.KeyguardLock keyguardLock = getKeyguardLock(context);
		try {
			keyguardLock.reenableKeyguard();
		} catch (Exception e) {
		}
	}
}
