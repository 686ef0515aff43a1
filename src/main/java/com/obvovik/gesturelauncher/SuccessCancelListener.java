package com.obvovik.gesturelauncher;

import android.content.DialogInterface;

/**
 * "No" button of the success dialog: it dismisses the dialog and closes the gesture-adding
 * activity.
 */
class SuccessCancelListener implements android.content.DialogInterface.OnClickListener {
	final AddGestureSuccessListener owner;

	SuccessCancelListener(AddGestureSuccessListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
