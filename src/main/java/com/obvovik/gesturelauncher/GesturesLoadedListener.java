/*
 * After gestures finish loading, installs the loaded library in the pager adapter, reattaches the
 * adapter and shows the page at the stored position.
 */
package com.obvovik.gesturelauncher;

class GesturesLoadedListener implements OnGesturesLoadedListener {
	private final int position;
	final GestureDetailActivity activity;

	GesturesLoadedListener(GestureDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	/**
	 * reload gestures.
	 */
	@Override
	public void onGesturesLoaded() {
		AppLog.logDebug(GestureDetailActivity.class, "onFinishLoadGestures().");
		activity.pagerAdapter.setGestureLibrary(activity.gestureModel.getGestureStore());
		activity.viewPager.setAdapter(activity.pagerAdapter);
		activity.viewPager.setCurrentItem(position);
		// The listener is attached after setCurrentItem and then told of the selection by hand.
		// This way its current page equals position even though it heard no callback from the
		// jump.
		activity.viewPager.setOnPageChangeListener(activity.pageChangeListener);
		activity.pageChangeListener.onPageSelected(position);
		// Marks this position so its page starts animating when the adapter builds the view.
		activity.pagerAdapter.setPendingPosition(position);
	}
}
