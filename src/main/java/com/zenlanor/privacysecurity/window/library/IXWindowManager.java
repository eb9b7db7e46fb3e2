/*
 * Shows a window class with a monitor and a password manager, tells whether it is up, and removes
 * it.
 */
package com.zenlanor.privacysecurity.window.library;

import android.content.Intent;

public interface IXWindowManager {

	public abstract void show(Intent intent, Class<?> cls, Object obj, Object pwdManager);

	public abstract boolean bShow();

	public abstract void remove();

}
