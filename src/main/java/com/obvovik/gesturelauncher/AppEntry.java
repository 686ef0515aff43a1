/*
 * Holds one launchable app's label, icon and launch intent; toString returns the label so list
 * adapters display it.
 */
package com.obvovik.gesturelauncher;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppEntry {
	String label;
	Drawable icon;
	Intent intent;

	@Override
	public String toString() {
		return label;
	}

}
