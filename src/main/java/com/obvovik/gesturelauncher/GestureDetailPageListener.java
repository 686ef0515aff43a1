package com.obvovik.gesturelauncher;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class GestureDetailPageListener extends SimpleOnPageChangeListener {
	/**
	 * -1 means no page has been selected yet, and animation calls are skipped until onPageSelected
	 * runs.
	 */
	private int currentPage = -1;
	final GestureDetailActivity activity;

	GestureDetailPageListener(GestureDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * when page scroll state changed. only start and stop animation.
	 * 
	 * @param state
	 *            state of the page that changed to.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			if (currentPage != -1)
				activity.pagerAdapter.startAnimation(currentPage);
			break;
		// Dragging or settling stops the current page's animation. It restarts only when the pager
		// is idle again.
		default:
			if (currentPage != -1)
				activity.pagerAdapter.stopAnimation(currentPage);
			break;
		}
	}

	/**
	 * when page selected. just set current page. animation started in
	 * onPageScrollStateChanged().
	 * 
	 * @param position
	 *            index of the page that selected.
	 */
	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}
}
