/*
 * Starts GestureDialogService once the device finishes booting, but only when the
 * is_gesture_icon_show preference is on, with true assumed if it was never set.
 */
package com.obvovik.gesturelauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.logDebug(BootCompletedReceiver.class, "receive intent:" + intent);
		// Any other action reaching this receiver is logged and otherwise ignored.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context.getApplicationContext());
			if (prefs.getBoolean("is_gesture_icon_show", true)) {
				Intent serviceIntent = new Intent();
				serviceIntent.setClass(context.getApplicationContext(),
						GestureDialogService.class);
				context.startService(serviceIntent);
				AppLog.logDebug(BootCompletedReceiver.class,
						"start GestureDialogService.");
			}
		}
	}
}
