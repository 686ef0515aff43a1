/*
 * Click listener for the add-gesture button that hands every click to the owning activity's
 * saveGesture method.
 */
package com.obvovik.gesturelauncher;

import android.view.View;

class AddGestureButtonListener implements View.OnClickListener {
	final AddGestureActivity activity;

	AddGestureButtonListener(AddGestureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveGesture();
	}
}
