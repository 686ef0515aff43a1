package com.obvovik.gesturelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * Waits for the model's loader thread and then for what it posted back to the main thread.
 */
final class TestSupport {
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
}
