/*
 * Inserts one shortcut row through the content provider on whichever thread runs it, logs the
 * returned uri, then posts the success toast to the model's main handler so it shows on the main
 * thread.
 */
package com.obvovik.gesturelauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

class InsertShortcutRunnable implements Runnable {
    final GestureModel model;
    private final ContentResolver resolver;
    private final ContentValues values;

    InsertShortcutRunnable(GestureModel model, ContentResolver resolver,
            ContentValues values) {
        this.model = model;
        this.resolver = resolver;
        this.values = values;
    }

    @Override
    public void run() {
        Uri uri = resolver.insert(ShortcutContract.CONTENT_URI,
                values);
        AppLog.logDebug(GestureModel.class, "insert shorcutInfo return Uri:" + uri);
        // The toast is posted whatever uri came back, including null.
        model.mainHandler.post(new InsertSuccessRunnable(this));
    }
}
