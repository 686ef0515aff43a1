/*
 * Creates the one GestureModel that the activities, the floating window and the service fetch from
 * the application. It registers the model for package removed and changed broadcasts, applies the
 * settings defaults, and keeps a static flag for a Chinese locale.
 */
package com.obvovik.gesturelauncher;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

public class GestureApplication extends Application {

	 private GestureModel gestureModel;

	public static boolean isChineseLocale = false;

	public GestureModel getGestureModel() {
		return gestureModel;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Nothing here turns the flag back off. Locale.CHINESE matches bare zh and Locale.CHINA
		// matches zh_CN.
		if (Locale.CHINA.equals(newConfig.locale) || Locale.CHINESE.equals(newConfig.locale)) {
			isChineseLocale = true;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		gestureModel = new GestureModel(this);

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
		intentFilter.addDataScheme("package");
		registerReceiver(gestureModel, intentFilter);

		// With false, the defaults are written only the first time.
		PreferenceManager.setDefaultValues(this, R.xml.settings, false);
		
		Configuration config = getResources().getConfiguration();
		if (Locale.CHINA.equals(config.locale) || Locale.CHINESE.equals(config.locale)) {
			isChineseLocale = true;
		}
	}

	@Override
	public void onTerminate() {
		unregisterReceiver(gestureModel);
	}

}
