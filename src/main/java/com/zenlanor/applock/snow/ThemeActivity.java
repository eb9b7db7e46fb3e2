/*
 * Declares an activity with no members that inherits all behaviour from Activity.
 */
package com.zenlanor.applock.snow;

import android.app.Activity;

public class ThemeActivity extends Activity {
}
