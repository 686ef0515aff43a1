/*
 * Opens the shortcut editor for one gesture by starting SetShortcutActivity with the gesture's id
 * in the gesture_id extra. The start call goes through the detail activity rather than the
 * application context.
 */
package com.obvovik.gesturelauncher;

import android.content.Intent;
import android.view.View;

import com.obvovik.gesturelauncher.gesture.Gesture;

class SetShortcutClickListener implements View.OnClickListener {
	private final Gesture gesture;
	final GestureDetailPagerAdapter adapter;

	SetShortcutClickListener(GestureDetailPagerAdapter adapter, Gesture gesture) {
		this.adapter = adapter;
		this.gesture = gesture;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity.getApplicationContext(),
				com.obvovik.gesturelauncher.SetShortcutActivity.class);
		intent.putExtra("gesture_id", gesture.getId());
		adapter.activity.startActivity(intent);
	}
}
