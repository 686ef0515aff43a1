/*
 * Same wrapper around saveGestures as a Runnable, for posting to a handler or thread.
 */
package com.obvovik.gesturelauncher;

class ModelSyncRunnable implements Runnable {
    final GestureModel model;

    ModelSyncRunnable(GestureModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.saveGestures();
    }
}
