/*
 * Removes a gesture's shortcut from the model, then sets the same adapter on the pager again so
 * every page is rebuilt and shows the unassigned state. The current index is read first and
 * restored afterwards. It is also marked pending, so the rebuilt page starts its animation.
 */
package com.obvovik.gesturelauncher;

import android.view.View;

class ClearShortcutClickListener implements View.OnClickListener {
	private final GestureAction shortcut;
	final GestureDetailPagerAdapter adapter;

	ClearShortcutClickListener(GestureDetailPagerAdapter adapter, GestureAction shortcut) {
		this.adapter = adapter;
		this.shortcut = shortcut;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.gestureModel.removeShortcut(shortcut);
		int currentIndex = adapter.activity.viewPager.getCurrentItem();
		adapter.activity.pagerAdapter.setPendingPosition(currentIndex);
		adapter.activity.viewPager.setAdapter(adapter.activity.pagerAdapter);
		adapter.activity.viewPager.setCurrentItem(currentIndex);
	}
}
