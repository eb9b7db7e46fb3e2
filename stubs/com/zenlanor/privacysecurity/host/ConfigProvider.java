package com.zenlanor.privacysecurity.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the main app's config provider (authority com.cyour.privacy.configprovicer), which
 * GlobPre talks to: insert keeps config_value under config_key and its type cong_what, and getType
 * of content://com.cyour.privacy.configprovicer/<key>/<what> answers the kept value, or null.
 */
public class ConfigProvider extends ContentProvider {

	public static final String AUTHORITY = "com.cyour.privacy.configprovicer";

	private SharedPreferences prefs() {
		return getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return prefs().getString(uri.getPath().substring(1), null);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String key = values.getAsString("config_key") + "/" + values.getAsString("cong_what");
		prefs().edit().putString(key, values.getAsString("config_value")).commit();
		return Uri.withAppendedPath(uri, key);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
