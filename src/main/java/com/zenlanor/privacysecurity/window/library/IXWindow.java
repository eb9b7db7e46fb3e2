/*
 * Contract for a window that behaves like an activity: onCreate and then onStart, content inflated
 * from a resource id, and an orientation that a monitor compares to report changes.
 */
package com.zenlanor.privacysecurity.window.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public interface IXWindow {

	public void onCreate(Bundle savedInstanceState);

	public void onStart(Bundle savedInstanceState);

	public void onConfigurationChanged(int ori);
	
	public int getOrientation();

	public void setContentView(int resId);

	public View findViewById(int resId);

	public void startActivity(Intent intent);

	public void finish();

	public boolean isFinish();

	public Context getApplicationContext();

}
