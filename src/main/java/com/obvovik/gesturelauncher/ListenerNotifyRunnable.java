/*
 * Fires the model's save-finished listener once and then clears it; if no listener is set, nothing
 * happens.
 */
package com.obvovik.gesturelauncher;

class ListenerNotifyRunnable implements Runnable {
    final GestureModel model;

    ListenerNotifyRunnable(GestureModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (model.onFinishSaveListener != null) {
            model.onFinishSaveListener.onFinishLoad();
            model.onFinishSaveListener = null;
        }
    }
}
