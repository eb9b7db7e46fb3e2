/*
 * Shows one apply button. When the companion package is installed, pressing it starts that app's
 * splash activity with an extra and then disables this activity's own component. Otherwise it
 * tries Utils.gotoGPByUrl with the store URL, and if that returns false it sends a plain view
 * intent for the same URL.
 */
package com.zenlanor.applock.snow;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zenlanor.privacysecurity.utils.Utils;

public class MainActivity extends Activity implements View.OnClickListener {

	private final String MAIN_APP_PKG = "com.zenlanor.privacysecurity";
	private final String START_MAIN_ACTIVITY = "com.zenlanor.privacysecurity.SplashActivity";
	private final String GP_URL = "https://play.google.com/store/apps/details?id=com.zenlanor.privacysecurity&referrer=utm_source%3Dthemes%26utm_medium%3Dreferral%26utm_campaign%3Dcom.cyou.applock.snow";
	private final String EXTRA_OPEN_FLAG = "open_pager";
	private final int OPEN_THEME = 2;
	public static final String APPLY_PKG = "apply_pkg";
	
	private Context mContext = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		findViewById(R.id.tv_apply).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_apply:
			if (Utils.isAppInstalled(mContext, MAIN_APP_PKG)) {
				startMainApp();
				// finish() in startMainApp does not stop this method, so the component is still
				// disabled after the launch.
				hideAppIcon(mContext);
			}else {
				// A false result is the only signal used to trigger the fallback below.
				boolean gotoGPByUrl = Utils.gotoGPByUrl(mContext, GP_URL);
				if (!gotoGPByUrl) {
					// Google Play could not be opened, fall back to the browser
					Uri uri = Uri.parse(GP_URL);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			}
			break;

		default:
			break;
		}
	}
	
	public void hideAppIcon(Context context) { 
		if(context == null) 
			return; 
		
		PackageManager pm = context.getPackageManager(); 
		ComponentName componentName = new ComponentName(context, MainActivity.class); 
		// DONT_KILL_APP keeps the current process running while MainActivity's component is
		// switched to disabled.
		pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP); 
	}
	private void startMainApp() {
		Intent mIntent = new Intent(Intent.ACTION_MAIN);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName(MAIN_APP_PKG,
				START_MAIN_ACTIVITY);
		mIntent.setComponent(cn);
		// Passes OPEN_THEME under the EXTRA_OPEN_FLAG key; the receiving app decides how to read
		// it.
		mIntent.putExtra(EXTRA_OPEN_FLAG, OPEN_THEME);
		startActivity(mIntent);
		finish();
	}
}
