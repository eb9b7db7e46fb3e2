/*
 * Keeps the app's settings in a content provider instead of local storage, behind one shared
 * instance from getIns. Every public accessor pairs a fixed key with a default and goes through
 * one typed getter or putter, each tagged with a type code: "1" boolean, "2" int, "3" string, "4"
 * long. Reads append the key and code to the provider URI and take the value from the string that
 * ContentResolver.getType returns. Writes insert the key, the value as text and the code. An empty
 * or null answer yields the default, and update-alert settings also carry a mark of two version
 * codes that must match for the stored value to count.
 */
package com.zenlanor.privacysecurity.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class GlobPre {
	/**
	 * Returned by getAlertIgnoredTime when no ignore time is stored for the current version pair.
	 */
	private static final int SHOW_AGAIN = 1;

	/**
	 * Disguise modes saved as an int under "disguiseType"; getDisguiseType falls back to
	 * DISGUISE_TYPE_NONE when nothing is stored.
	 */
	public static final int DISGUISE_TYPE_EXCEPTIONEXIT = 100;
	public static final int DISGUISE_TYPE_FINGER_PRINTING = 200;
	public static final int DISGUISE_TYPE_NONE = 300;

	/**
	 * Unlock modes saved as an int under UNLOCK_TYPE_TAG; getUnlockType defaults to
	 * UNLOCK_TYPE_PIN.
	 */
	public static final int UNLOCK_TYPE_PIN = 1;
	public static final int UNLOCK_TYPE_PATTERN = 2;
	public static final String UNLOCK_TYPE_TAG = "UL";

	/**
	 * Shared instance, created lazily by the first getIns call.
	 */
	public static GlobPre mGlobPre = null;
	private Context mContext;
	private ContentResolver mCR = null;

	/**
	 * The resolver is looked up once here and reused by every query and insert this instance
	 * makes.
	 */
	private GlobPre(Context context) {
		mContext = context;
		if (mCR == null) {
			mCR = mContext.getContentResolver();
		}
	}

	/**
	 * Synchronized so concurrent first calls build only one instance; once it exists the context
	 * argument is ignored and the first caller's context stays in use.
	 */
	public synchronized static GlobPre getIns(Context context) {
		if (mGlobPre == null) {
			mGlobPre = new GlobPre(context);
		}
		return mGlobPre;
	}

	/**
	 * Builds a path of key then type code, e.g. key "UL" with code "2" gives .../UL/2, and returns
	 * the provider's answer as the raw value text. Synchronized on the instance, like updateValue,
	 * so reads and writes through this object do not interleave.
	 */
	private synchronized String queryProvider(String key, String what) {
		Uri uri = Uri.parse("content://com.cyour.privacy.configprovicer/"
				+ key + "/" + what);
		return mCR.getType(uri);
	}

	/**
	 * Every value goes as text in a single insert on the base URI; the third column carries the
	 * same type code that the matching getter puts in its query path.
	 */
	private synchronized void updateValue(String key, String value, String what) {
		ContentValues cv = new ContentValues();
		cv.put("config_key", key);
		cv.put("config_value", value);
		cv.put("cong_what", what);
		mCR.insert(Uri.parse("content://com.cyour.privacy.configprovicer"), cv);

	}

	/**
	 * parseBoolean gives true only for "true" in any letter case; any other non-empty text yields
	 * false, not defValue.
	 */
	private boolean getBoolean(String key, boolean defValue) {
		String res = queryProvider(key, "1");
		if (!TextUtils.isEmpty(res)) {
			return Boolean.parseBoolean(res);
		}
		return defValue;
	}

	private String getString(String key, String defValue) {
		String res = queryProvider(key, "3");
		if (!TextUtils.isEmpty(res)) {
			return res;
		}
		return defValue;
	}

	/**
	 * Non-numeric stored text makes parseInt throw NumberFormatException, which is not caught
	 * here; getLong behaves the same way with parseLong.
	 */
	private int getInt(String key, int defValue) {
		String res = queryProvider(key, "2");
		if (!TextUtils.isEmpty(res)) {
			return Integer.parseInt(res);
		}
		return defValue;
	}

	private long getLong(String key, long defValue) {
		String res = queryProvider(key, "4");
		if (!TextUtils.isEmpty(res)) {
			return Long.parseLong(res);
		}

		return defValue;
	}

	private void putString(String key, String value) {
		updateValue(key, value, "3");
	}

	private void putInt(String key, int value) {
		// Stored as decimal text, e.g. 2 becomes "2", which getInt parses back.
		updateValue(key, value + "", "2");
	}

	private void putLong(String key, long value) {
		updateValue(key, value + "", "4");
	}

	private void putBoolean(String key, boolean value) {
		updateValue(key, value + "", "1");
	}

	public void setUnlockType(int type) {
		putInt(UNLOCK_TYPE_TAG, type);
	}

	public int getUnlockType() {
		return getInt(UNLOCK_TYPE_TAG, UNLOCK_TYPE_PIN);
	}

	public String getPinPwd() {
		return getString("pinp", "");
	}

	public void setPinPwd(String pwd) {
		putString("pinp", pwd);
	}

	public String getPatternPwd() {
		return getString("patp", "");
	}

	public void setPatternPwd(String pwd) {
		putString("patp", pwd);
	}

	public String getLastUnlock() {
		return getString("lupn", "");
	}

	public void setLastUnlockPkgname(String lastPkgName) {
		// Null or empty names are dropped, so the previously stored package name stays.
		if (!TextUtils.isEmpty(lastPkgName)) {
			putString("lupn", lastPkgName);
		}
	}

	/**
	 * 0 means no exit time has been recorded.
	 */
	public long getExitTime() {
		return getLong("exitTime", 0l);
	}

	public void setExitTime(long exitTime) {
		putLong("exitTime", exitTime);
	}

	public boolean bApplockOpen() {
		// Defaults to true, so the lock counts as on until something writes false.
		return getBoolean("bOpen", true);
	}

	public void setApplockOpen(boolean bOpen) {
		putBoolean("bOpen", bOpen);
	}

	public void setAllowShortExitOpen(boolean isOpen) {
		putBoolean("isAllow", isOpen);
	}

	public boolean isAllowShortExitOpen() {
		return getBoolean("isAllow", false);
	}

	public void setTimePointMargin(int margin) {
		putInt("timePointMargin", margin);
	}

	public int getTimePointMargin() {
		return getInt("timePointMargin", 0);
	}

	public void setPatternLockShow(boolean show) {
		putBoolean("pattern_show", show);
	}

	public boolean getPatternLockShow() {
		return getBoolean("pattern_show", true);
	}

	public boolean isHapticFeedBack() {
		return getBoolean("is_haptic_feeback", false);
	}

	public void setHapticFeedBack(boolean bFeedback) {
		putBoolean("is_haptic_feeback", bFeedback);
	}

	public boolean bAppsChange() {
		return getBoolean("app_change", false);
	}

	/**
	 * Only ever writes true; no method here sets "app_change" back to false.
	 */
	public void onChange() {
		putBoolean("app_change", true);
	}

	/**
	 * True until setFirst has run, since setFirst stores false and nothing here stores true again.
	 */
	public boolean bFirst() {
		return getBoolean("bFirst", true);
	}

	public void setFirst() {
		putBoolean("bFirst", false);
	}

	public void setDisguiseType(int flag) {
		putInt("disguiseType", flag);
	}

	public int getDisguiseType() {
		return getInt("disguiseType", DISGUISE_TYPE_NONE);
	}

	public String getUuid() {
		return getString("uuid", "");
	}

	public void setUuid(String uuid) {
		putString("uuid", uuid);
	}

	public boolean isCheckIn() {
		return getBoolean("check_in", false);
	}

	public void setCheckIn(boolean bCheck) {
		putBoolean("check_in", bCheck);
	}

	public String getCommunicateType() {
		// Defaults to the text "1" when no type is stored.
		return getString("COMMUNICATE_TYPE", "1");
	}

	public void setCommunicateType(String type) {
		putString("COMMUNICATE_TYPE", type);

	}

	public boolean bDisguiseRead() {
		return getBoolean("disg_be_read", false);
	}

	public void setDisguiseRead(boolean b) {
		putBoolean("disg_be_read", b);
	}

	public void setEncryptedEmail(String address) {
		putString("emailAddress", address);
	}

	public String getEncryptedEmail() {
		return getString("emailAddress", "");
	}

	public void setEncryptedEmailTemp(String address) {
		putString("emailAddressTemp", address);
	}

	public String getEncryptedEmailTemp() {
		return getString("emailAddressTemp", "");
	}

	public void setAuthCode(String code) {
		putString("authCode", code);
	}

	public String getAuthCode() {
		return getString("authCode", "");
	}

	public void setCountdownTime(long time) {
		putLong("pwd_retrv_countdown_time", time);
	}

	/**
	 * The caller supplies the default, returned when no countdown time is stored.
	 */
	public long getCountdownTime(long defaultTime) {
		return getLong("pwd_retrv_countdown_time", defaultTime);
	}

	public void setDisguiseHelpOpen(boolean b) {
		putBoolean("disguiseHelpOpen", b);
	}

	public boolean bDisguiseHelpOpen() {
		return getBoolean("disguiseHelpOpen", false);
	}

	public void setWatchFingerPrintingAnim(boolean b) {
		putBoolean("watchFingerPrintingAnim", b);
	}

	public boolean bWatchFingerPrintingAnim() {
		return getBoolean("watchFingerPrintingAnim", false);
	}

	public void setWatchExceAnim(boolean b) {
		putBoolean("watchExceAnim", b);
	}

	public boolean bWatchExceAnim() {
		return getBoolean("watchExceAnim",false);
	}

	public long getLastDay() {
		// 0 means no day has been stored yet.
		return getLong("mobo_last_day", 0l);
	}

	public void setLastDay(long value) {
		putLong("mobo_last_day", value);
	}

	public boolean bSecretFileScanned() {
		return getBoolean("secret_have_scaned", false);
	}

	public void setSecretFileScanned(boolean b) {
		putBoolean("secret_have_scaned", b);
	}

	public void setDecorHeight(int height) {
		putInt("decor_higth", height);
	}

	public int getDecorHeight() {
		return getInt("decor_higth", 0);
	}

	public boolean bThirdStepHome() {
		return getBoolean("third_step_home", true);
	}

	public void setThirdStepHome(boolean b) {
		putBoolean("third_step_home", b);
	}

	public void setWidgetEnable(boolean b) {
		putBoolean("widget_enable", b);
	}

	public boolean getWidgetEnable() {
		return getBoolean("widget_enable", false);
	}

	public void setShowFiveStarTipCount(int count) {
		putInt("show_five_star_count1", count);
	}

	public int getShowFiveStarTipCount() {
		return getInt("show_five_star_count1", 0);
	}

	public void setShowFiveStarTipTime(long time) {
		putLong("show_five_star_time1", time);
	}

	public long getShowFiveStarTipTime() {
		return getLong("show_five_star_time1", 0l);
	}

	public void setCurrentThemePkgName(String pkgName) {
		putString("theme_pkgname", pkgName);
	}

	public String getCurrentThemePkgName() {
		return getString("theme_pkgname", "");
	}

	public String getApplyCustomTheme() {
		return getString("apply_theme", "");
	}

	private void setApplyCustomTheme(String applyTheme) {
		putString("apply_theme", applyTheme);
	}

	public void setCheckOnlineDownload(boolean b) {
		putBoolean("is_check", b);
	}

	public boolean isCheckOnlineDownload() {
		return getBoolean("is_check", false);
	}

	/**
	 * Stores a mark of both version codes next to the ignore time, e.g. current 12 and new 15 give
	 * "1215", so getAlertIgnoredTime can tell whether the time belongs to the same pair.
	 */
	public void setAlertIgnored(long currentVersioncode, long newVersionCode,
			int time) {
		putString("alert_ignore_versioncode",
				getVersionCodeMark(currentVersioncode, newVersionCode));
		putInt("alert_ignore_time", time);
	}

	public int getAlertIgnoredTime(long currentVersioncode, long newVersionCode) {
		String versionCodeMark = getString("alert_ignore_versioncode", "");
		String currentVersionCodeMark = getVersionCodeMark(currentVersioncode,
				newVersionCode);

		// Only the pair that was ignored sees the stored time; e.g. after setAlertIgnored(12, 15,
		// 3), the pair (12, 15) gets 3 but (12, 16) gets SHOW_AGAIN.
		if (currentVersionCodeMark.equals(versionCodeMark)) {
			return getInt("alert_ignore_time", SHOW_AGAIN);
		}

		return SHOW_AGAIN;
	}

	public void setAlert(long currentVersioncode, long newVersionCode,
			boolean isAlert) {
		putString("is_alert_versioncode",
				getVersionCodeMark(currentVersioncode, newVersionCode));
		putBoolean("is_alert", isAlert);
	}

	/**
	 * Same pairing rule as getAlertIgnoredTime: the stored flag counts only for the pair saved by
	 * setAlert, and any other pair gets true.
	 */
	public boolean isAlert(long currentVersioncode, long newVersionCode) {
		String vc = getString("is_alert_versioncode", "");
		String vcMark = getVersionCodeMark(currentVersioncode, newVersionCode);
		if (vcMark.equals(vc)) {
			return getBoolean("is_alert", true);
		}
		return true;
	}

	private String getVersionCodeMark(long currentVersioncode,
			long newVersionCode) {
		return currentVersioncode + "" + newVersionCode;
	}

	public void setPhotoVaultCardVisible(boolean b) {
		putBoolean("photo_valut_card_visible", b);
	}

	public boolean bPhotoVaultCardVisible() {
		return getBoolean("photo_valut_card_visible", true);
	}
	
	public void setHaveShowDisguiseCard(boolean isHaveShow) {
		putBoolean("have_show_disguise_card", isHaveShow);
	}
	
	public boolean isHaveShowDisguiseCard() {
		return getBoolean("have_show_disguise_card", false);
	}
	
}
