/*
 * Background half of a shortcut reload: refreshes shortcut labels, then under the model lock marks
 * the model loaded and, only if a listener is waiting, posts ReloadFinishRunnable to the main
 * thread.
 */
package com.obvovik.gesturelauncher;

class ReloadShortcutRunnable implements Runnable {
    final GestureModel model;

    ReloadShortcutRunnable(GestureModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.loadShortcutLabels();
        synchronized (model.lock) {
            model.loaded = true;
            if (model.onFinishLoadListener != null) {
                model.mainHandler.post(new ReloadFinishRunnable(this));
            } else {
                AppLog.logDebug(GestureModel.class, "reloadShortcutInfo() mOnFinishLoadListener is null!");
            }
        }
    }
}
