package com.obvovik.gesturelauncher.gesture;

import android.view.MotionEvent;

/**
 * Told of each stage of a stroke drawn on a GestureOverlayView.
 */
public interface GestureListener {
    void onGestureStarted(GestureOverlayView overlay, MotionEvent event);

    void onGesturing(GestureOverlayView overlay, MotionEvent event);

    void onGestureEnded(GestureOverlayView overlay, MotionEvent event);

    void onGestureCancelled(GestureOverlayView overlay, MotionEvent event);
}
