/*
 * One-shot callback that ListenerNotifyRunnable calls once and then clears.
 */
package com.obvovik.gesturelauncher;

public interface OnFinishLoadListener {
    public void onFinishLoad();
}
