package com.obvovik.gesturelauncher;

import android.app.AlertDialog;

/**
 * Runs when a load finishes and shows a yes/no dialog on the gesture-adding activity. "No" goes to
 * SuccessCancelListener and "yes" goes to SuccessConfirmListener. Both reach the activity through
 * this object's activity field.
 */
class AddGestureSuccessListener implements OnFinishLoadListener {
	final AddGestureActivity activity;

	AddGestureSuccessListener(AddGestureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinishLoad() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.add_gesture_success_title);
		builder.setMessage(R.string.add_gesture_success_msg);
		builder.setNegativeButton(android.R.string.no, new SuccessCancelListener(this));
		builder.setPositiveButton(android.R.string.yes, new SuccessConfirmListener(this));
		// The dialog is not cancelable, so back or an outside tap cannot close it; one of the two
		// buttons must be pressed.
		builder.setCancelable(false);
		builder.create().show();
	}
}
