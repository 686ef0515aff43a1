package com.obvovik.gesturelauncher;

import android.content.DialogInterface;

/**
 * Positive-button listener for a settings dialog that only dismisses it.
 */
class SettingOkListener implements android.content.DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingOkListener(SettingActivity screen) {
    activity = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
