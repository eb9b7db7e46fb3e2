package com.zenlanor.applock.snow;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
