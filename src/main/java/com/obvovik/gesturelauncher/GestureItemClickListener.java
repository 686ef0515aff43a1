/*
 * Opens GestureDetailActivity for a tapped gesture, passing only its list position under the
 * "position" extra, so the detail screen receives an index into the list rather than a gesture id.
 */
package com.obvovik.gesturelauncher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GestureItemClickListener implements AdapterView.OnItemClickListener {
    final GestureMainActivity activity;

    GestureItemClickListener(GestureMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent it = new Intent();
        it.setClass(activity.getApplicationContext(), GestureDetailActivity.class);
        it.putExtra("position", position); // 把位置传进去
        activity.startActivity(it);
    }
}
