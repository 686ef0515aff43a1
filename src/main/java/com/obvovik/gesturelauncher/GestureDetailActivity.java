/*
 * Shows the saved gestures one per page in a ViewPager, starting at the position passed in the
 * intent, and lets the user delete the page shown. Pages come from the GestureModel's library.
 * When that library is not loaded yet, or recognition is pending, setup waits for a load listener
 * that is given the start position. Deletion and resume both rebuild the pages by setting the
 * adapter again after storing the position to restore in it.
 */
package com.obvovik.gesturelauncher;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

public class GestureDetailActivity extends Activity {

	ViewPager viewPager;

	GestureDetailPageListener pageChangeListener;

	GestureDetailPagerAdapter pagerAdapter;

	GestureModel gestureModel;

	/**
	 * Removes the entry at the pager's index. It closes the screen when none remain; otherwise an
	 * index past the end wraps to the first page. With three gestures, deleting index 2 leaves
	 * two, so 2 falls back to 0.
	 */
	private void deleteCurrentGesture() {
		int currentItem = viewPager.getCurrentItem();
		gestureModel.removeGesture(currentItem);
		int adapterCount = gestureModel.getGestureStore().getGestureEntries().size();
		if (adapterCount <= 0) {
			finish();
		} else {
			currentItem = currentItem >= adapterCount ? 0 : currentItem;
			pagerAdapter.setPendingPosition(currentItem);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentItem);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gestureModel = ((GestureApplication) getApplication()).getGestureModel();
		setContentView(R.layout.gesture_detail_main);

		int fromPosition = getIntent().getIntExtra("position", 0);
		pagerAdapter = new GestureDetailPagerAdapter(this);
		viewPager = (ViewPager) findViewById(R.id.pagers);
		pageChangeListener = new GestureDetailPageListener(this);

		if (gestureModel.isLoaded()) {
			AppLog.logDebug(GestureDetailActivity.class, "onCreate().gestures is loaded.");
			// When recognition is pending, the library is reloaded first and the pages are built
			// by the listener once loading ends.
			if (gestureModel.isPendingRecognition()) {
				AppLog.logDebug(GestureDetailActivity.class,
						"onCreate(). shortcutInfo is need reload,register onFinishLoadListener.");
				gestureModel.setOnFinishLoadListener(new ShortcutGesturesLoadedListener(this, fromPosition));
				gestureModel.reloadGestures();
			} else {
				pagerAdapter.setGestureLibrary(gestureModel.getGestureStore());
				viewPager.setAdapter(pagerAdapter);
				viewPager.setCurrentItem(fromPosition);
				viewPager.setOnPageChangeListener(pageChangeListener);
				// The listener is attached after setCurrentItem, so the starting page is reported
				// to it by hand.
				pageChangeListener.onPageSelected(fromPosition);
				pagerAdapter.setPendingPosition(fromPosition);
			}

		} else {
			AppLog.logDebug(GestureDetailActivity.class, "onCreate().gestures is not loaded,register onFinishLoadListener.");
			gestureModel.setOnFinishLoadListener(new GesturesLoadedListener(this, fromPosition));
		}

		ActivityHelper.setHomeUpEnabled(this, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gesture_detail_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.action_delete) {
			deleteCurrentGesture();
		} else if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only once pages have been shown, and rebuilds them while keeping the current page.
		if (viewPager.getAdapter() != null) {
			int lastItem = viewPager.getCurrentItem();
			pagerAdapter.setPendingPosition(lastItem);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(lastItem);
		}
	}

}
