package com.zenlanor.privacysecurity.host;

import android.content.Context;

import com.zenlanor.privacysecurity.utils.GlobPre;

/**
 * Stand-in for the main app's password manager, handed to each lock window, which calls it by
 * reflection: a try is right when it equals the password kept through GlobPre.
 */
public class PasswordManager {

	private final Context mContext;

	public PasswordManager(Context context) {
		mContext = context;
	}

	public boolean checkPinPwd(String pwd) {
		return GlobPre.getIns(mContext).getPinPwd().equals(pwd);
	}

	public boolean checkNinePwd(String pwd) {
		return GlobPre.getIns(mContext).getPatternPwd().equals(pwd);
	}
}
