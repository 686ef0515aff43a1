package com.obvovik.gesturelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Waits for the model's loader thread, and draws strokes with touch events.
 */
final class TestSupport {
    /** The first seed gesture, bound to back: a "<" (corners, drawing order). */
    static final float[] SEED_BACK = {50, 0, 0, 25, 50, 50};
    /** A "V", unlike every seed gesture. */
    static final float[] V_SHAPE = {0, 0, 25, 50, 50, 0};

    static void waitForModel() {
        for (int round = 0; round < 3; round++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && "gesture-loader".equals(thread.getName())) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void touch(View view, int action, float x, float y, long downTime, long eventTime) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * One stroke through the given corners, with moves between them, then waits for the model.
     */
    static void draw(View view, float... corners) {
        long down = SystemClock.uptimeMillis();
        long time = down;
        touch(view, MotionEvent.ACTION_DOWN, corners[0], corners[1], down, time);
        for (int i = 2; i < corners.length; i += 2) {
            for (int step = 1; step <= 5; step++) {
                float t = step / 5f;
                touch(view, MotionEvent.ACTION_MOVE, corners[i - 2] + t * (corners[i] - corners[i - 2]),
                        corners[i - 1] + t * (corners[i + 1] - corners[i - 1]), down, time += 10);
            }
        }
        touch(view, MotionEvent.ACTION_UP, corners[corners.length - 2], corners[corners.length - 1],
                down, time + 10);
        waitForModel();
    }
}
