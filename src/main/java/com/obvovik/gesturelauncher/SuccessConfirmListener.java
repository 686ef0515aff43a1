package com.obvovik.gesturelauncher;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Yes" button of the success dialog. It opens SetShortcutActivity for the new gesture and then
 * finishes the current activity.
 */
class SuccessConfirmListener implements android.content.DialogInterface.OnClickListener {
	final AddGestureSuccessListener owner;

	SuccessConfirmListener(AddGestureSuccessListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(owner.activity.getApplicationContext(), SetShortcutActivity.class);
		// Needs currentGesture to be non-null; its id is passed under the "gesture_id" extra.
		intent.putExtra("gesture_id", owner.activity.currentGesture.getId());
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
