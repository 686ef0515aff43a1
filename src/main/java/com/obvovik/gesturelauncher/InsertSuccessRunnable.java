/*
 * Runs on the main handler after an insert and shows the "shortcut added" toast through the
 * inserter's model.
 */
package com.obvovik.gesturelauncher;

class InsertSuccessRunnable implements Runnable {
    final InsertShortcutRunnable inserter;

    InsertSuccessRunnable(InsertShortcutRunnable insertShortcutRunnable) {
        inserter = insertShortcutRunnable;
    }

    @Override
    public void run() {
        inserter.model.showToast(R.string.add_shortcut_success);
    }
}
