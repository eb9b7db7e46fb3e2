/*
 * Checks that GlobPre keeps each kind of setting and reads it back through the config provider,
 * that unset settings give their defaults, and that a few setters skip or scope what they keep.
 * Each test starts from the GlobPre that Host.start builds, so nothing carries over between tests.
 */
package com.zenlanor.privacysecurity.utils;

import com.zenlanor.privacysecurity.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlobPreTest {

	private GlobPre pre;

	@Before
	public void setUp() {
		// Host.start clears the process-wide GlobPre and window manager and registers the config
		// provider, so pre() builds a new GlobPre bound to this application.
		pre = Host.start(RuntimeEnvironment.getApplication()).pre();
	}

	@Test
	public void eachTypeReadsBackThroughTheConfigProvider() {
		pre.setPinPwd("2580");
		pre.setDisguiseType(GlobPre.DISGUISE_TYPE_FINGER_PRINTING);
		pre.setExitTime(1234567890123L);
		pre.setApplockOpen(false);

		assertEquals("2580", pre.getPinPwd());
		assertEquals(GlobPre.DISGUISE_TYPE_FINGER_PRINTING, pre.getDisguiseType());
		assertEquals(1234567890123L, pre.getExitTime());
		// false is stored and read back, because unset the lock reads true.
		assertFalse(pre.bApplockOpen());
	}

	@Test
	public void unsetSettingsAnswerTheirDefaults() {
		assertEquals("", pre.getPinPwd());
		assertEquals(GlobPre.DISGUISE_TYPE_NONE, pre.getDisguiseType());
		assertEquals(0L, pre.getExitTime());
		assertTrue(pre.bApplockOpen());
		assertEquals(GlobPre.UNLOCK_TYPE_PIN, pre.getUnlockType());
	}

	@Test
	public void emptyNamesAreNotKeptAsTheLastUnlockedPackage() {
		pre.setLastUnlockPkgname("com.example.a");
		pre.setLastUnlockPkgname("");
		// The empty name is dropped, so the earlier package is still the last one unlocked.
		assertEquals("com.example.a", pre.getLastUnlock());
	}

	@Test
	public void alertMarksHoldOnlyForTheirVersionCodes() {
		pre.setAlertIgnored(3, 4, 7);
		assertEquals(7, pre.getAlertIgnoredTime(3, 4));
		// The pair (4, 5) was never set, so it reads back 1, not the 7 kept for (3, 4).
		assertEquals(1, pre.getAlertIgnoredTime(4, 5));

		pre.setAlert(3, 4, false);
		assertFalse(pre.isAlert(3, 4));
		assertTrue(pre.isAlert(4, 5));
	}
}
