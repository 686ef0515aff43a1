/*
 * Main-thread half of a shortcut reload: calls the model's load listener once and clears it. The
 * listener is checked again here because it may be cleared between posting and running, in which
 * case only an error is logged.
 */
package com.obvovik.gesturelauncher;

class ReloadFinishRunnable implements Runnable {
    final ReloadShortcutRunnable reloader;

    ReloadFinishRunnable(ReloadShortcutRunnable reloadShortcutRunnable) {
        reloader = reloadShortcutRunnable;
    }

    @Override
    public void run() {
        if (reloader.model.onFinishLoadListener != null) {
            reloader.model.onFinishLoadListener.onGesturesLoaded();
            reloader.model.onFinishLoadListener = null;
        } else {
            AppLog.logError(GestureModel.class, "reloadShortcutInfo() mOnFinishLoadListener is null,when run in UI thread!");
        }
    }
}
