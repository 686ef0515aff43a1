package com.obvovik.gesturelauncher;

class NamedTaskRunnable implements Runnable {
    final GestureModel model;
    private final String packageName;

    NamedTaskRunnable(GestureModel model, String packageName) {
        this.model = model;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // Drops the app shortcuts of the removed or changed package named here.
        model.removeShortcutsByPackage(packageName);
    }
}
