package com.zenlanor.stubs;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Stand-in for Android's package manager under Robolectric, whose own getPackageGids answers for
 * every package: here, as on Android, a package that is not installed throws NameNotFoundException.
 * Set in robolectric.properties for the tests and the start.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowInstalledPackageManager extends ShadowApplicationPackageManager {

	@Implementation
	@Override
	protected int[] getPackageGids(String packageName) throws NameNotFoundException {
		getPackageInfo(packageName, 0);
		return super.getPackageGids(packageName);
	}
}
