/*
 * Removes from the shortcut provider every row whose gestureId column equals the given action's
 * gestureId, then logs how many rows went; a count of 0 means none matched.
 */
package com.obvovik.gesturelauncher;

import android.content.ContentResolver;

class DeleteShortcutRunnable implements Runnable {
    final GestureModel model;
    private final GestureAction shortcut;
    private final ContentResolver resolver;

    DeleteShortcutRunnable(GestureModel model, ContentResolver resolver,
            GestureAction shortcut) {
        this.model = model;
        this.resolver = resolver;
        this.shortcut = shortcut;
    }

    @Override
    public void run() {
        // This blocking provider call runs on whichever thread executes the runnable; e.g.
        // gestureId 42 yields the selection "gestureId=42".
        int deletedRowNum = resolver.delete(ShortcutContract.CONTENT_URI,
                "gestureId=" + shortcut.gestureId, null);
        AppLog.logDebug(GestureModel.class, "delete shorcutInfo:" + shortcut + " return deletedRow:"
                + deletedRowNum);
    }
}
