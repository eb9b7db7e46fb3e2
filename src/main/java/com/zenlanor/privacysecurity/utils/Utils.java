/*
 * Static Android helpers for date formatting, email checking, reading manifest channel metadata,
 * package lookups, and opening pages in the Play Store, Facebook or a browser. The page-opening
 * methods build ACTION_VIEW intents with FLAG_ACTIVITY_NEW_TASK, so a non-activity context can
 * start them, and their boolean result reports whether an activity was started. Store routes
 * depend on isGPAvailable, which checks that the Play Store package is installed; goEvaluation and
 * startFaceBook fall back to web links when their app is absent. Other helpers list home launchers
 * and theme packages, load a drawable from a theme package, and read the first Google account.
 */
package com.zenlanor.privacysecurity.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	private static final String GPLUS_PACKAGENAME = "com.google.android.apps.plus";
	private static final String  SHARE_UID = "privacy.security";

	/**
	 * Account type passed to AccountManager to find Google accounts.
	 */
	private static final String ACCOUNT_GOOGLE_TYPE = "com.google";
	
	/**
	 * Browser fallback used by startFaceBook when the Facebook app is not installed.
	 */
	private static final String ABOUT_FACEBOOK_URL = "https://www.facebook.com/example.page";
	
	
	// Formats as yyyy-MM-dd
    public static String getTimeString(long time) {
    	// Uses the default time zone, so time 0 gives "1970-01-01" only where the zone is UTC or
    	// east of it.
    	return MessageFormat.format("{0,date,yyyy-MM-dd}", new java.sql.Date(time));
    }

	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			// A null email makes matcher throw, which ends up here as false.
			flag = false;
		}
		return flag;
	}
	
	public static int getChannelID(Context context){
    	int channelId = 0;
    	try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// metaData is null when the manifest has no meta-data, and the resulting exception
			// leaves channelId at 0; a missing key also reads as 0.
			channelId = appInfo.metaData.getInt("CHANNEL_ID");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return channelId;
    }
	
	public static boolean goEvaluation(Context context) {
		// With the store installed, the result comes only from the store app, with no web
		// fallback; without it the web page is tried and a missing handler is caught as false.
		if (isGPAvailable(context)) {
			return makeScoreInAppStore(context);
		} else {
			Intent it = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ context.getPackageName()));
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(it);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}
	
	public static boolean goDownloadTheme(Context context, String pkg) {
		boolean bCanJump = false;
		// Without the store installed this returns false; themes have no browser route.
		if (isGPAvailable(context)) {
			bCanJump = openStoreDetails(context, pkg);
		}
		return bCanJump;
	}
	
    private static boolean makeScoreInAppStore(Context context){
        return openStoreDetails(context, context.getPackageName());
    }

    /**
     * Opens pkg's page in the Play Store app; false if the store has no launch intent or cannot
     * show the page.
     */
    private static boolean openStoreDetails(Context context, String pkg){
        String vendingPkg="com.android.vending";
        // The store's launch intent already targets its main activity; it is turned into a VIEW of
        // the market details link, and resolveActivityInfo checks that the component resolves
        // before startActivity runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(vendingPkg);
        if(intent != null){
            Uri uri = Uri.parse("market://details?id="+pkg); 
            intent.setAction(Intent.ACTION_VIEW);    
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            ActivityInfo infos = intent.resolveActivityInfo(context.getPackageManager(), 0);
            if(infos != null){
                context.startActivity(intent);
                return true;
            }
        }     
        return false;
    }
	
	public static List<String> getLauncherPkgName(PackageManager pm){
	    List<String> listData = null;
		// A null manager yields null rather than an empty list; otherwise the list is empty only
		// when no home activity is found.
		if(pm == null)
			return null;
		else{
				listData = new ArrayList<String>();
				Intent localIntent = new Intent("android.intent.action.MAIN");
				localIntent.addCategory("android.intent.category.HOME");
				List<ResolveInfo> listInfo = pm.queryIntentActivities(localIntent ,0);
				for(ResolveInfo info:listInfo){
				    String pkgName = info.activityInfo.packageName;
				    // One package may expose several home activities, so each name is kept once,
				    // in query order.
				    if(!listData.contains(pkgName)){
				        listData.add(pkgName);
				    }
				}
		}
		
		return listData;
	}
	
	/**
	 * Opens the Facebook page: in the Facebook app if it is installed and can
	 * handle the page link, otherwise in a browser.
	 * @param context
	 * @return whether an activity was started
	 */
    public static boolean startFaceBook(Context context) {
		boolean bStart = false;
		if (isFBAvailable(context)) {
			{
				Intent appIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("fb://page/100000000000000"));
				appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				List<ResolveInfo> list = context.getPackageManager()
						.queryIntentActivities(appIntent,
								PackageManager.MATCH_DEFAULT_ONLY);
				if (list != null && list.size() > 0) {
					context.startActivity(appIntent);
					bStart = true;
				} else {
					// The app is installed but nothing takes the page link, so the web page is
					// tried with the same check; if nothing handles it either, false is returned.
					Intent wapintent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/example.page"));
					wapintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					List<ResolveInfo> list1 = context.getPackageManager()
							.queryIntentActivities(wapintent,
									PackageManager.MATCH_DEFAULT_ONLY);
					if (list1 != null && list1.size() > 0) {
						context.startActivity(wapintent);
						bStart = true;
					}
				}
			}
		} else {
			// Nothing is queried first here; a failure to start is caught and reported as false.
			Intent mFIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(ABOUT_FACEBOOK_URL));
			mFIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(mFIntent);
				bStart = true;
			} catch (Exception e) {
				bStart = false;
			}
		}
		return bStart;
    }
    
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean appInstalled = true;
		try {
			// getPackageGids throws NameNotFoundException for an absent package; any exception
			// counts as not installed.
			context.getPackageManager().getPackageGids(packageName);
		} catch (Exception e) {
			appInstalled = false;
		}
		return appInstalled;
	}

    public static boolean isFBAvailable(Context ctx){
        return isAppInstalled(ctx, "com.facebook.katana");
    }  
    
    public static PackageInfo getPackageInfo(Context c, String packageName) {
		PackageInfo info = null;
		if (c == null || TextUtils.isEmpty(packageName))
			return null;
		try {
			// Null context or empty name give null; a failed lookup is swallowed and also gives
			// null.
			info = c.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_GIDS);
		} catch (Exception e) {

		}
		return info;
	}

    public static boolean isGPlusAvailable(Context ctx) {
        return isAvailable(ctx,GPLUS_PACKAGENAME);
    }
    
    public static boolean isGPAvailable(Context ctx) {
        return isAvailable(ctx,"com.android.vending");
    }
    
    /**
     * Unlike isAppInstalled, an empty name returns false without a lookup, and only
     * NameNotFoundException is caught.
     */
    private static boolean isAvailable(Context context,String packageName) {
    	boolean appInstalled = false;
    	if(TextUtils.isEmpty(packageName))
    		return appInstalled;
    	try {
    		context.getPackageManager().getPackageGids(packageName);
    		appInstalled = true;
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	return appInstalled;
    }
    
    public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Finds this process by its pid among the running processes; null when it is not listed.
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
      
    public static List<String> getShareUidPkgnames(Context context){
        List<String> listPkgNames = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction("android.privacysecurity.action.theme_flag");
        // Every package with an activity answering the theme action is listed; unlike
        // getLauncherPkgName, duplicates are kept, one entry per matching activity.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for(ResolveInfo info:infos){
            listPkgNames.add(info.activityInfo.packageName);
        }      
        return listPkgNames;
    }


	public static void setThemeImage(ImageView im, Context context, String themePkgName) {
		if (im == null || context == null || themePkgName == null)
			return;
		// The view's tag records which theme package's image it shows, so a repeat call for the
		// same package skips reloading.
		String tag = (String) im.getTag();
		if (TextUtils.isEmpty(tag) || !tag.equals(themePkgName)) {
			Context theme;
			try {
				// Reads the "background_m" drawable from the theme package's own resources; if the
				// name is absent getIdentifier gives 0, getDrawable throws, and the generic catch
				// leaves the image unchanged.
				theme = context.createPackageContext(themePkgName,
						Context.CONTEXT_RESTRICTED);
				int id = theme.getResources().getIdentifier("background_m",
						"drawable", themePkgName);
				im.setImageDrawable(theme.getResources().getDrawable(id));
				// Set only after the drawable loads, so a failed load is retried on the next call.
				im.setTag(themePkgName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				Log.e("", "image view exception ");
			}
		}
	}

	/**
	 * Reflection over nested classes, e.g. clazz R, className "drawable" and name "icon" finds
	 * R$drawable and reads its static int icon; 0 when the class or field is not found.
	 */
	private static int getResourceIdByName(Class  clazz, String className, String name) {
		int id = 0;
		try {
			Class<?>[] classes = clazz.getClasses();
			Class desiredClass = null;
			for (int i = 0; i < classes.length; i++) {
				// getName gives Outer$Inner, so index 1 after splitting on $ is the inner class's
				// simple name.
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desiredClass = classes[i];
					break;
				}
			}
			if (desiredClass != null)
				id = desiredClass.getField(name).getInt(desiredClass);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	
	public static boolean isNeedEmailGuide(Context context){
		// The guide is needed below API 14 or when no Google account name is found.
		if(Build.VERSION.SDK_INT < 14)
			return true;
		if(TextUtils.isEmpty(getGoogleAccount(context)))
			return true;
		return false;
	}
	
	public static String getGoogleAccount(Context context){
		try {
			// Takes the first account of the Google type; null when there is none or the lookup
			// throws.
			Account[] gAccount = AccountManager.get(context).getAccountsByType(ACCOUNT_GOOGLE_TYPE);
			if(gAccount.length>0)
				return gAccount[0].name;
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	public static boolean gotoGPByUrl(Context context, String url) {
		boolean bCanJump = false;
		if (isGPAvailable(context)) {
			// Sends the URL straight to a named activity in the store app; the only check made
			// first is that the store package is installed.
			Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setClassName("com.android.vending",
					"com.google.android.finsky.activities.MainActivity");
			it.setData(Uri.parse(url));
			context.startActivity(it);
			bCanJump = true;
		}

		return bCanJump;
	}
	
}
