/*
 * Start/stop button for the gesture service, where the model's isPendingRecognition result decides
 * which way it flips. Stopping or starting the service, relabelling the button and saving
 * "is_gesture_icon_show" all happen in the same branch, so the saved flag and the label always
 * match the chosen state.
 */
package com.obvovik.gesturelauncher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ToggleServiceClickListener implements View.OnClickListener {
    final GestureMainActivity activity;

    ToggleServiceClickListener(GestureMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = activity.gestureModel.prefs.edit();
        Intent it = new Intent();
        it.setClass(activity.getApplicationContext(), GestureDialogService.class);
        if (activity.gestureModel.isPendingRecognition()) {
            activity.stopService(it);
            activity.toggleButton.setText(R.string.start_gesture);
            editor.putBoolean("is_gesture_icon_show", false);
        } else {
            activity.startService(it);
            activity.toggleButton.setText(R.string.stop_gesture);
            editor.putBoolean("is_gesture_icon_show", true);
        }
        // apply writes the flag to disk asynchronously, but a read right after still sees the new
        // value in memory.
        editor.apply();
    }
}
