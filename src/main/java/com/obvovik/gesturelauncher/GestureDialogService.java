/*
 * Keeps the floating GestureDialogWindow on screen for as long as the service runs. The window is
 * inflated and shown on creation, and hidden and dropped on destruction. The service offers no
 * binding, and START_STICKY asks the system to recreate it after it is killed.
 */
package com.obvovik.gesturelauncher;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.view.View;

public class GestureDialogService extends Service {

	private GestureDialogWindow dialogWindow;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppLog.logDebug(GestureDialogService.class, "onConfigurationChanged()");
	}

	@Override
	public void onCreate() {
		AppLog.logDebug(GestureDialogService.class, "onCreate()");
		super.onCreate();
		dialogWindow = (GestureDialogWindow) View.inflate(this, R.layout.gesture_dialog, null);
		dialogWindow.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.logDebug(GestureDialogService.class, "onDestroy()");
		if (dialogWindow != null) {
			dialogWindow.hide();
			dialogWindow = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		AppLog.logDebug(GestureDialogService.class, "onStartCommand() intent:" + intent + " flags:" + flags + " startId:" + startId);
		// onCreate has normally shown the window already, so a repeated start request does not add
		// a second one.
		if (dialogWindow == null) {
			dialogWindow = (GestureDialogWindow) View.inflate(this, R.layout.gesture_dialog, null);
			dialogWindow.show();
		}
		return START_STICKY;
	}

}
