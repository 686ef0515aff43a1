/*
 * Lets the user draw a gesture on an overlay and add it to the gesture library held by the
 * application's GestureModel. The overlay callbacks keep currentGesture and the add button in
 * step. Starting a stroke clears both, a valid finished stroke stores the gesture and enables the
 * button, and an invalid one is wiped with a message. The button's listener leads to saveGesture,
 * which rejects near-duplicates by recognition score before adding the gesture and starting a
 * save. The floating gesture service is stopped while this screen is in front and started again
 * when it pauses.
 */
package com.obvovik.gesturelauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.obvovik.gesturelauncher.gesture.Gesture;
import com.obvovik.gesturelauncher.gesture.GestureLibrary;
import com.obvovik.gesturelauncher.gesture.GestureListener;
import com.obvovik.gesturelauncher.gesture.GestureOverlayView;
import com.obvovik.gesturelauncher.gesture.GesturePrediction;

import java.util.ArrayList;

public class AddGestureActivity extends Activity implements
		GestureListener {

	private GestureModel gestureModel;

	GestureOverlayView gesturesOverlay;

	Gesture currentGesture;

	View addGestureButton;

	/**
	 * With no gesture held, the button is disabled. With the library not loaded, it returns and
	 * leaves the button enabled, so the user can click again. Recognition runs only against a
	 * non-empty library.
	 */
	final void saveGesture() {
		if (currentGesture == null) {
			AppLog.logError(AddGestureActivity.class,
					"mGesture is null when add gesture!");
			addGestureButton.setEnabled(false);
			return;
		}

		if (!gestureModel.isLoaded()) {
			AppLog.logError(AddGestureActivity.class,
					"My Gestures is not loaded,when add gesture!");
			return;
		}

		GestureLibrary gestureLibrary = gestureModel.getGestureStore();
		if (!gestureLibrary.getGestureEntries().isEmpty()) {
			ArrayList<GesturePrediction> predictions = gestureLibrary
					.recognize(currentGesture);
			// a best score of 2.0 or more means the gesture already exists
			if (!predictions.isEmpty() && predictions.get(0).score >= 2.0) {
				gestureModel.showToast(R.string.exist_gesture_msg);
				// A duplicate is thrown away: the overlay is cleared and the button disabled, so
				// the same drawing cannot be sent again.
				gesturesOverlay.clear(false);
				addGestureButton.setEnabled(false);
				return;
			}
		}

		// The gesture goes into the in-memory library first, then startSave runs with an
		// AddGestureSuccessListener bound to this activity.
		gestureLibrary.addGesture(currentGesture);
		addGestureButton.setEnabled(false);// avoid add gesture many times
		gestureModel.startSave(new AddGestureSuccessListener(this));
	}

	@Override
	public void onGestureStarted(GestureOverlayView overlay,
			MotionEvent event) {
		// The old gesture is dropped as soon as a new stroke begins, so a click during a
		// half-drawn stroke saves nothing.
		currentGesture = null;
		addGestureButton.setEnabled(false);
	}

	@Override
	public void onGesturing(GestureOverlayView overlay, MotionEvent event) {
	}

	@Override
	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
		// Only a valid stroke becomes currentGesture and enables the button.
		if (!overlay.isGestureValid()) {
			gestureModel.showToast(R.string.invalid_gesture_msg);
			overlay.clear(false);
		} else {
			currentGesture = overlay.getGesture();
			addGestureButton.setEnabled(true);
		}
	}

	@Override
	public void onGestureCancelled(GestureOverlayView overlay,
			MotionEvent event) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_gesture);

		gestureModel = ((GestureApplication) getApplication())
				.getGestureModel();

		gesturesOverlay = (GestureOverlayView) findViewById(R.id.gestures_overlay);
		// The overlay handles the gesture actions itself and reports them to this activity's
		// callbacks.
		gesturesOverlay.setHandleGestureActions(true);
		gesturesOverlay.addOnGestureListener(this);

		addGestureButton = findViewById(R.id.add_gesture_btn);
		addGestureButton.setOnClickListener(new AddGestureButtonListener(this));

		findViewById(R.id.cancel).setOnClickListener(
				new GestureClearClickListener(this));

		ActivityHelper.setHomeUpEnabled(this, true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The floating icon comes back on leaving this screen when the icon preference is on, with
		// true assumed if it was never set. onResume stops it again.
		if (gestureModel.prefs.getBoolean("is_gesture_icon_show", true)) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					GestureDialogService.class);
			startService(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gestureModel.prefs.getBoolean("is_gesture_icon_show", true)) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					GestureDialogService.class);
			stopService(intent);
		}
	}
}
