/*
 * Wraps the model's saveGestures call so it can be posted or run as a task.
 */
package com.obvovik.gesturelauncher;

class ModelRefreshRunnable implements Runnable {
    final GestureModel model;

    ModelRefreshRunnable(GestureModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.saveGestures();
    }
}
