package com.obvovik.gesturelauncher;

class NamedTaskRunnable implements Runnable {
    final GestureModel model;
    private final String name;

    NamedTaskRunnable(GestureModel model, String name) {
        this.model = model;
        this.name = name;
    }

    @Override
    public void run() {
        // Carries a name into a task that shows it as the gesture message.
        model.showGestureMessage(name);
    }
}
