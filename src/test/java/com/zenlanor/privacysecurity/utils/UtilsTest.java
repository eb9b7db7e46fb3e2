/*
 * Checks Utils' links, package queries and small helpers against a Robolectric package manager and
 * account manager. Packages are installed per test through install, whose activity and intent
 * filter decide which intents resolve. Each link test reads the intent Utils started with
 * started(). The two link tests show that the result turns on whether the matching app is
 * installed.
 */
package com.zenlanor.privacysecurity.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private static final String STORE = "com.android.vending";
	private static final String FACEBOOK = "com.facebook.katana";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each test gets a new application, so packages installed here do not carry over to other
	 * tests.
	 */
	private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

	/** Installs a package with one activity that handles the filter. */
	private void install(String pkg, IntentFilter filter) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		pm.installPackage(info);
		ComponentName activity = new ComponentName(pkg, pkg + ".Main");
		// The activity and its filter are what let an intent resolve to this package, so
		// installing the package alone does not make it a target.
		pm.addActivityIfNotPresent(activity);
		pm.addIntentFilterForActivity(activity, filter);
	}

	private void installStore() {
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		install(STORE, launcher);
	}

	/**
	 * Each call takes the next started intent off the queue and gives null once none is left, as
	 * the store-less test relies on.
	 */
	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void storeLinksOpenInTheStoreAppWhenItIsInstalled() {
		installStore();
		// With the store app installed, rating targets the store package by component and uses a
		// market URI for this app's own package.
		assertTrue(Utils.goEvaluation(app));
		Intent rate = started();
		assertEquals(STORE, rate.getComponent().getPackageName());
		assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

		assertTrue(Utils.goDownloadTheme(app, "com.example.theme"));
		assertEquals("market://details?id=com.example.theme", started().getDataString());
	}

	@Test
	public void withoutTheStoreRatingOpensABrowserAndThemesCannotBeDownloaded() {
		assertTrue(Utils.goEvaluation(app));
		Intent rate = started();
		// No component means any browser may open the https page.
		assertNull(rate.getComponent());
		assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());

		assertFalse(Utils.goDownloadTheme(app, "com.example.theme"));
		// Nothing was started, so the queue is empty and started() gives null.
		assertNull(started());
	}

	@Test
	public void facebookOpensInItsAppWhenInstalledElseInABrowser() {
		// With no app handling the fb scheme, the page opens as an https link.
		assertTrue(Utils.startFaceBook(app));
		assertEquals("https://www.facebook.com/example.page", started().getDataString());

		IntentFilter page = new IntentFilter(Intent.ACTION_VIEW);
		page.addCategory(Intent.CATEGORY_DEFAULT);
		// The fb data scheme is what lets the app link resolve to this package.
		page.addDataScheme("fb");
		install(FACEBOOK, page);
		assertTrue(Utils.startFaceBook(app));
		assertEquals("fb://page/100000000000000", started().getDataString());
	}

	@Test
	public void packageQueriesAnswerOnlyForInstalledPackages() {
		// That package is not installed in this test, so the check is false.
		assertFalse(Utils.isAppInstalled(app, "com.zenlanor.privacysecurity"));
		assertFalse(Utils.isGPAvailable(app));
		assertFalse(Utils.isFBAvailable(app));
		assertNull(Utils.getPackageInfo(app, STORE));
		assertNull(Utils.getPackageInfo(app, ""));

		installStore();
		// A filter on a made-up action matches no intent, so these checks pass on installation
		// alone.
		install(FACEBOOK, new IntentFilter("none"));
		install("com.google.android.apps.plus", new IntentFilter("none"));
		assertTrue(Utils.isGPAvailable(app));
		assertTrue(Utils.isFBAvailable(app));
		assertTrue(Utils.isGPlusAvailable(app));
		assertEquals(STORE, Utils.getPackageInfo(app, STORE).packageName);
	}

	@Test
	public void theLauncherPackagesAreTheHomeApps() {
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		install("com.example.launcher", home);
		// This is the only installed package whose activity handles MAIN with the HOME category.
		assertEquals(1, Utils.getLauncherPkgName(app.getPackageManager()).size());
		assertEquals("com.example.launcher", Utils.getLauncherPkgName(app.getPackageManager()).get(0));
		// A null package manager gives null rather than an empty list.
		assertNull(Utils.getLauncherPkgName(null));
	}

	@Test
	public void theChannelIdComesFromTheManifestMetaDataElseZero() {
		assertEquals(0, Utils.getChannelID(app));
		Bundle meta = new Bundle();
		meta.putInt("CHANNEL_ID", 7);
		// The meta-data is set on the installed info for this app, which getChannelID reads;
		// without it the answer is 0.
		pm.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		assertEquals(7, Utils.getChannelID(app));
	}

	@Test
	public void theCurrentProcessIsThisApp() {
		assertEquals(app.getPackageName(), Utils.getCurProcessName(app));
	}

	@Test
	public void theEmailGuideIsNeededOnlyWithoutAGoogleAccount() {
		assertNull(Utils.getGoogleAccount(app));
		assertTrue(Utils.isNeedEmailGuide(app));

		// The account type marks it as a Google account, so its name is returned and no email
		// guide is needed.
		shadowOf(AccountManager.get(app)).addAccount(new Account("someone@gmail.com", "com.google"));
		assertEquals("someone@gmail.com", Utils.getGoogleAccount(app));
		assertFalse(Utils.isNeedEmailGuide(app));
	}

	@Test
	public void checkEmailAcceptsAddressesAndRefusesTheRest() {
		assertTrue(Utils.checkEmail("first.last-name@mail.example.com"));
		// Refused examples: a domain with no dot, a space in the local part, an empty local part,
		// and null.
		assertFalse(Utils.checkEmail("first.last@example"));
		assertFalse(Utils.checkEmail("first last@example.com"));
		assertFalse(Utils.checkEmail("@example.com"));
		assertFalse(Utils.checkEmail(null));
	}

	@Test
	public void timeStringsAreYearMonthDay() {
		// The time is built in the default time zone at 23:59. A formatter that used another zone
		// could roll the date to the next day, so this checks that the date is read in the same
		// zone.
		long time = new GregorianCalendar(2026, Calendar.DECEMBER, 5, 23, 59).getTimeInMillis();
		assertEquals("2026-12-05", Utils.getTimeString(time));
	}
}
