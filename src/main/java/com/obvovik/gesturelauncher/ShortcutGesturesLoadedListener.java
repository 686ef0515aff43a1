/*
 * Rebuilds the detail pager after gestures reload for a shortcut change. It repeats the
 * gesture-load sequence: set the library, reattach the adapter, return to the stored position,
 * attach the page listener and record the selection by hand.
 */
package com.obvovik.gesturelauncher;

class ShortcutGesturesLoadedListener implements OnGesturesLoadedListener {
	private final int position;
	final GestureDetailActivity activity;

	ShortcutGesturesLoadedListener(GestureDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	/**
	 * reload gestures.
	 */
	@Override
	public void onGesturesLoaded() {
		AppLog.logDebug(GestureDetailActivity.class, "shortcutInfo reload onFinishLoadGestures().");
		activity.pagerAdapter.setGestureLibrary(activity.gestureModel.getGestureStore());
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.viewPager.setCurrentItem(position);
		activity.viewPager.setOnPageChangeListener(activity.pageChangeListener);
		activity.pageChangeListener.onPageSelected(position);
		// Set last, so the page at position starts animating once the adapter builds its view.
		activity.pagerAdapter.setPendingPosition(position);
	}
}
