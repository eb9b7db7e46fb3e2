/*
 * Checks the window library's Utils against system settings and the keyguard. It also checks how a
 * lock window picks its background, using the theme path kept in the config provider. The
 * background test relies on Host.start having set up GlobPre and the provider before the window is
 * made. It then switches the theme by inserting rows, as GlobPre reads them.
 */
package com.zenlanor.privacysecurity.window.library;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.zenlanor.applock.snow.R;
import com.zenlanor.applock.snow.window.PinUnlockWindow;
import com.zenlanor.privacysecurity.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WindowLibraryTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void patternAndPasswordComeFromTheSettings() {
		// Fresh settings hold neither a pattern flag nor a password quality, so both are false.
		assertFalse(Utils.hasPattern(app));
		assertFalse(Utils.hasPassword(app));

		Settings.System.putInt(app.getContentResolver(), Settings.System.LOCK_PATTERN_ENABLED, 1);
		assertTrue(Utils.hasPattern(app));

		Settings.Secure.putLong(app.getContentResolver(), Utils.PASSWORD_TYPE_KEY,
				DevicePolicyManager.PASSWORD_QUALITY_SOMETHING);
		// A quality of SOMETHING does not count as a password, but NUMERIC does.
		assertFalse(Utils.hasPassword(app));
		Settings.Secure.putLong(app.getContentResolver(), Utils.PASSWORD_TYPE_KEY,
				DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
		assertTrue(Utils.hasPassword(app));
	}

	@Test
	public void aSecureKeyguardIsSeen() {
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		assertFalse(Utils.hasSecure(app));
		shadowOf(keyguard).setIsKeyguardSecure(true);
		assertTrue(Utils.hasSecure(app));
	}

	@Test
	public void theKeyguardIsDisabledAndReenabled() {
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// The lock's enabled state is read through a lock taken from the same keyguard manager
		// that Utils uses.
		ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(keyguard.newKeyguardLock("test"));
		Utils.disableKeyguard(app);
		assertFalse(lock.isEnabled());
		Utils.reenableKeyguard(app);
		assertTrue(lock.isEnabled());
	}

	@Test
	public void theStatusBarHeightAndSdkVersionAreRead() {
		int height = Utils.getStatusBarHeight(app);
		assertTrue(height > 0);
		assertEquals(height, XWindowImpl.getStatusBarHeight(app));
		// 35 is the SDK level Robolectric runs this test at.
		assertEquals(35, Utils.getSDKVersion());
	}

	/**
	 * Inserts the apply_theme row straight into the config provider, keyed by config_key and
	 * cong_what, so the window reads this path as the applied theme.
	 */
	private void applyTheme(String path) {
		ContentValues values = new ContentValues();
		values.put("config_key", "apply_theme");
		values.put("config_value", path);
		values.put("cong_what", "3");
		app.getContentResolver().insert(Uri.parse("content://com.cyour.privacy.configprovicer"), values);
	}

	@Test
	public void theBackgroundIsTheAppliedThemeImageElseTheDefault() throws Exception {
		Host.start(app);
		// Only setBackGround is used, so the window is given nulls for its monitor and password
		// manager.
		XWindowImpl window = new PinUnlockWindow(app, null, null);
		View view = new View(app);
		window.setBackGround(view, R.drawable.background_m);
		// With no theme applied, the background is built from the given resource.
		assertEquals(R.drawable.background_m, shadowOf(view.getBackground()).getCreatedFromResId());

		File image = new File(app.getFilesDir(), "theme.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// The 20-pixel height differs from the default drawable, so the next check can tell
			// the theme image was used.
			Bitmap.createBitmap(12, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		applyTheme(image.getPath());
		window.setBackGround(view, R.drawable.background_m);
		assertEquals(20, ((BitmapDrawable) view.getBackground()).getBitmap().getHeight());

		// A theme path to a file that does not exist falls back to the resource, as with no theme
		// at all.
		applyTheme(new File(app.getFilesDir(), "gone.png").getPath());
		window.setBackGround(view, R.drawable.background_m);
		assertEquals(R.drawable.background_m, shadowOf(view.getBackground()).getCreatedFromResId());
	}
}
