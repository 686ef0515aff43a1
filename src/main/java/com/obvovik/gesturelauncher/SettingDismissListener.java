package com.obvovik.gesturelauncher;

import android.content.DialogInterface;

/**
 * Cancel listener for a settings dialog that only dismisses it.
 */
class SettingDismissListener implements DialogInterface.OnCancelListener {
	final SettingActivity activity;

	SettingDismissListener(SettingActivity screen) {
    activity = screen;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
