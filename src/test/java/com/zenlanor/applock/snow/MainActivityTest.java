/*
 * Robolectric tests of the theme's start screen and its Apply button. Each Apply test installs a
 * different set of packages in the shadow package manager: the host, only the store app, or
 * neither. apply clicks the button and returns the intent that was started. The last test checks
 * that the host's Utils find this theme and load its preview image.
 */
package com.zenlanor.applock.snow;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.privacysecurity.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The store page expected in both fallback cases.
	 */
	static final String GP_URL = "https://play.google.com/store/apps/details?id=com.zenlanor.privacysecurity&referrer=utm_source%3Dthemes%26utm_medium%3Dreferral%26utm_campaign%3Dcom.cyou.applock.snow";

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Registers a bare PackageInfo, enough for lookups by package name to find the package.
	 */
	static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Clicks Apply and answers the activity that it started. */
	private Intent apply(MainActivity activity) {
		activity.findViewById(R.id.tv_apply).performClick();
		// Robolectric returns and consumes the most recently recorded start, or null if nothing
		// was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensOnTheThemeScreenWithItsApplyButton() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TextView apply = (TextView) activity.findViewById(R.id.tv_apply);
		assertEquals("Apply", apply.getText().toString());
		assertTrue(apply.isShown());
	}

	@Test
	public void applyWithTheHostStartsItsThemePageAndHidesTheLauncherIcon() {
		install("com.zenlanor.privacysecurity");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Intent started = apply(activity);

		assertEquals(new ComponentName("com.zenlanor.privacysecurity", "com.zenlanor.privacysecurity.SplashActivity"),
				started.getComponent());
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
		// The host is expected to open with the extra set to 2.
		assertEquals(2, started.getIntExtra("open_pager", 0));
		assertTrue(activity.isFinishing());
		// Hiding the launcher icon is checked as MainActivity's component being disabled.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, MainActivity.class)));
	}

	@Test
	public void applyWithoutTheHostOpensTheStorePageInTheStoreApp() {
		// With only the store package present, the host lookup fails and the intent is aimed at
		// the store app.
		install("com.android.vending");
		Intent started = apply(Robolectric.setupActivity(MainActivity.class));

		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("com.android.vending", started.getComponent().getPackageName());
		assertEquals(GP_URL, started.getDataString());
	}

	@Test
	public void applyWithoutTheHostOrTheStoreOpensTheStorePageInABrowser() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Intent started = apply(activity);

		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// No component is set, so the system picks any viewer for the page, and the launcher entry
		// stays enabled.
		assertNull(started.getComponent());
		assertEquals(GP_URL, started.getDataString());
		assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, MainActivity.class)));
	}

	@Test
	public void theHostFindsThisThemeAndShowsItsPreview() {
		// The host's package list must contain this theme's own package.
		assertTrue(Utils.getShareUidPkgnames(app).contains(app.getPackageName()));

		ImageView preview = new ImageView(app);
		Utils.setThemeImage(preview, app, app.getPackageName());
		// The preview comes from background_m and is tagged with the theme's package name.
		assertEquals(R.drawable.background_m, shadowOf(preview.getDrawable()).getCreatedFromResId());
		assertEquals(app.getPackageName(), preview.getTag());
	}
}
