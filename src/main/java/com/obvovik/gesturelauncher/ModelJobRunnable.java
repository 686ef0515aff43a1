package com.obvovik.gesturelauncher;

class ModelJobRunnable implements Runnable {
    final GestureModel model;

    ModelJobRunnable(GestureModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        // Wraps loadGestures so it can be handed off as a task.
        model.loadGestures();
    }
}
