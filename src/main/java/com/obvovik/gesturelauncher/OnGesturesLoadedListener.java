/*
 * Callback run once through the model's main handler after loading finishes.
 */
package com.obvovik.gesturelauncher;

public interface OnGesturesLoadedListener {
    public void onGesturesLoaded();
}
