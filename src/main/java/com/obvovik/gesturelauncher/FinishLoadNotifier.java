/*
 * Delivers the model's one-shot load callback: the listener is called once and then cleared, so
 * each later load needs a newly set listener; a missing listener is only logged.
 */
package com.obvovik.gesturelauncher;

/**在UI线程通知加载完成
 */
class FinishLoadNotifier implements Runnable {
    final GestureModel model;

    FinishLoadNotifier(GestureModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        if (model.onFinishLoadListener != null) {
            model.onFinishLoadListener.onGesturesLoaded();
            model.onFinishLoadListener = null;
        } else {
            AppLog.logError(GestureModel.class, "mOnFinishLoadListener is null,when run in UI thread!");
        }
    }
}
