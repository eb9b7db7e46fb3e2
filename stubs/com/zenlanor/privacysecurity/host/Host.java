package com.zenlanor.privacysecurity.host;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenlanor.privacysecurity.utils.GlobPre;
import com.zenlanor.privacysecurity.window.library.ScreenMonitor;
import com.zenlanor.privacysecurity.window.library.XWindowManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Stand-in for the main app-lock app (com.zenlanor.privacysecurity), which is not here: it serves
 * its config provider and shows the theme's lock windows through XWindowManagerImpl with its
 * monitor and password manager, as the main app does.
 */
public class Host {

	public final Context context;
	public final LockMonitor monitor;
	public final PasswordManager passwords;

	/**
	 * Starts the host in a fresh Robolectric process: the library's process-wide objects are made
	 * anew for this application, and the config provider is registered.
	 */
	public static Host start(Context context) {
		try {
			Field manager = XWindowManagerImpl.class.getDeclaredField("mWindowManagerImpl");
			manager.setAccessible(true);
			manager.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		GlobPre.mGlobPre = null;
		ScreenMonitor.mScreenMonitor = null;
		Robolectric.setupContentProvider(ConfigProvider.class, ConfigProvider.AUTHORITY);
		return new Host(context);
	}

	private Host(Context context) {
		this.context = context;
		this.monitor = new LockMonitor(context);
		this.passwords = new PasswordManager(context);
	}

	public GlobPre pre() {
		return GlobPre.getIns(context);
	}

	/** Shows a lock window over the app with the given package and name. */
	public void showLock(Class<?> window, String pkgname, String appName) {
		Intent intent = new Intent();
		intent.putExtra("pkgname", pkgname);
		intent.putExtra("appName", appName);
		XWindowManagerImpl.getWindowManager(context).show(intent, window, monitor, passwords);
	}

	/** The view of the lock window on screen, or null. */
	public View shownView() {
		ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = wm.getViews();
		return views.isEmpty() ? null : views.get(views.size() - 1);
	}
}
