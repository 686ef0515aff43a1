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
        // Drops the app shortcuts of the removed or changed package named here.
        model.removeShortcutsByPackage(name);
    }
}
