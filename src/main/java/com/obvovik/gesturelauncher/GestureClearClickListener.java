package com.obvovik.gesturelauncher;

import android.view.View;

/**
 * Clear button listener for the gesture screen.
 */
class GestureClearClickListener implements View.OnClickListener {
	final AddGestureActivity activity;

	GestureClearClickListener(AddGestureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With nothing drawn, the button acts as a close button and finishes the activity.
		if (activity.currentGesture == null) {
			activity.finish();
			return;
		}

		// Otherwise it wipes the overlay, forgets the gesture and disables adding until a new
		// gesture is drawn.
		activity.gesturesOverlay.clear(false);
		activity.currentGesture = null;
		activity.addGestureButton.setEnabled(false);
	}
}
