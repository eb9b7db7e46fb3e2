package com.zenlanor.privacysecurity.host;

import android.content.Context;

import com.zenlanor.privacysecurity.utils.GlobPre;
import com.zenlanor.privacysecurity.window.library.XWindowManagerImpl;

/**
 * Stand-in for the main app's lock monitor, the object handed to each lock window; the windows
 * call its public methods by reflection.
 */
public class LockMonitor {

	private final Context mContext;
	private int mFailures = 0;

	public LockMonitor(Context context) {
		mContext = context;
	}

	/** Takes the shown window off. */
	public void remove() {
		XWindowManagerImpl.getWindowManager(mContext).remove();
	}

	/** Records the package that was unlocked. */
	public void unlock(String pkgname) {
		GlobPre.getIns(mContext).setLastUnlockPkgname(pkgname);
	}

	/** Counts a failed try. */
	public void detectFailed(String pkgname) {
		mFailures++;
	}

	public int getFailures() {
		return mFailures;
	}
}
