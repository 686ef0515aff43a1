/*
 * Turns on or off the action bar's home-as-up arrow for an activity, using an API present only
 * from Honeycomb onward.
 */
package com.obvovik.gesturelauncher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class ActionBarHelper {
	static void setHomeUpEnabled(Activity activity, boolean flag) {
		activity.getActionBar().setDisplayHomeAsUpEnabled(flag);
	}
}
