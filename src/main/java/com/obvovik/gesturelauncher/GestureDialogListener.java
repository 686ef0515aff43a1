/*
 * Feeds strokes drawn on the dialog's overlay to gesture recognition. Only the end of a gesture
 * acts, and only when the overlay reports the gesture valid. Start, move and cancel events are
 * ignored.
 */
package com.obvovik.gesturelauncher;

import android.view.MotionEvent;

import com.obvovik.gesturelauncher.gesture.GestureListener;
import com.obvovik.gesturelauncher.gesture.GestureOverlayView;

class GestureDialogListener implements GestureListener {
	final GestureDialogWindow window;

	GestureDialogListener(GestureDialogWindow window) {
		this.window = window;
	}

	/**
	 * 触摸开始
	 */
	@Override
	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
	}

	/**
	 * touch移动
	 */
	@Override
	public void onGesturing(GestureOverlayView overlay, MotionEvent event) {
	}

	/**
	 * 触摸结束
	 */
	@Override
	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
		// Any exception from recognition is logged and swallowed, so a failed match does not
		// propagate into the overlay's touch handling.
		try {
			if (overlay.isGestureValid())
				window.gestureModel.recognizeGesture(overlay.getGesture());
		} catch (Exception e) {
			AppLog.logException(GestureDialogWindow.class, "recoginized gesture FAILED!", e);
		}
	}

	/**
	 * 触摸取消
	 */
	@Override
	public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
	}
}
