/*
 * Load callback that hands the model's current gesture store to the main screen's adapter and asks
 * the list to redraw, so newly loaded gestures appear.
 */
package com.obvovik.gesturelauncher;

class GesturesLoadedRefresher implements OnGesturesLoadedListener {
    final GestureMainActivity activity;

    GesturesLoadedRefresher(GestureMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGesturesLoaded() {
        AppLog.logDebug(GestureMainActivity.class, "onFinishLoadGestures().");
        activity.gestureAdapter.setGestures(activity.gestureModel.getGestureStore());
        activity.gestureAdapter.notifyDataSetChanged(); // 通知UI更新
    }
}
