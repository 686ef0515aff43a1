/*
 * Closes the gesture icon tips window and records in preferences that the tips were shown. apply
 * writes the flag asynchronously, so the click does not wait on storage.
 */
package com.obvovik.gesturelauncher;

import android.content.SharedPreferences;
import android.view.View;

class TipsDismissListener implements View.OnClickListener {
	final GestureIconTipsWindow window;

	TipsDismissListener(GestureIconTipsWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		SharedPreferences.Editor editor = window.gestureModel.prefs.edit();
		editor.putBoolean("is_gesture_icon_tips_showed", true);
		editor.apply();
	}
}
