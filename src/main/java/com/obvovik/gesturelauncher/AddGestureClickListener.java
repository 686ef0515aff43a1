/*
 * Click handler that opens AddGestureActivity with an explicit intent. The intent is started from
 * the activity itself, so the new screen joins that activity's task.
 */
package com.obvovik.gesturelauncher;

import android.content.Intent;
import android.view.View;

class AddGestureClickListener implements View.OnClickListener {
    final GestureMainActivity activity;

    AddGestureClickListener(GestureMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.setClass(activity.getApplicationContext(), AddGestureActivity.class);
        activity.startActivity(it);
    }
}
