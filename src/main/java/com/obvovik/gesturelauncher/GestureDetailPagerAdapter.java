/*
 * Builds one pager page per gesture in the library. Each page shows the gesture drawing, the
 * navigation arrows, a position label and the gesture's shortcut with a set or clear button. Each
 * built GestureDetailView is kept by position so the page listener's start and stop animation
 * calls can reach it, and it is dropped when its page is destroyed. The library must be set before
 * the adapter is attached, otherwise the count is 0 and no pages are built. The pending position
 * lets a page start animating once its view is actually built.
 */
package com.obvovik.gesturelauncher;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.gesturelauncher.gesture.Gesture;
import com.obvovik.gesturelauncher.gesture.GestureLibrary;

class GestureDetailPagerAdapter extends PagerAdapter {
	private GestureLibrary gestureLibrary;
	private LayoutInflater inflater;
	// page whose animation starts as soon as its view is instantiated
	private int pendingPosition = -1;
	final GestureDetailActivity activity;
	/**
	 * Holds only the pages the pager currently keeps built. Any other position returns null, so
	 * startAnimation and stopAnimation only log for it.
	 */
	private SparseArray<GestureDetailView> views = new SparseArray<GestureDetailView>();

	public GestureDetailPagerAdapter(GestureDetailActivity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setPendingPosition(int position) {
		this.pendingPosition = position;
	}

	public void setGestureLibrary(GestureLibrary lib) {
		this.gestureLibrary = lib;
	}

	public void startAnimation(int position) {
		GestureDetailView view = views.get(position);
		if (view == null)
			AppLog.logDebug(GestureDetailActivity.class,
					"GestureDetailView is NULL,when start Animation, position:" + position);
		else
			view.startAnimation();
	}

	public void stopAnimation(int position) {
		GestureDetailView view = views.get(position);
		if (view == null)
			AppLog.logDebug(GestureDetailActivity.class,
					"GestureDetailView is NULL,when Stop Animation, position:" + position);
		else
			view.stopAnimation();
	}

	/**
	 * Dropping the entry means a later start or stop for this position logs instead of touching a
	 * detached view.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		views.remove(position);
	}

	@Override
	public int getCount() {
		// Without a library the pager sees no pages at all.
		if (gestureLibrary == null)
			return 0;
		else
			return gestureLibrary.getGestures().size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (gestureLibrary == null)
			return null;

		Gesture gesture = gestureLibrary.getGestures().get(position);

		View view = inflater.inflate(R.layout.gesture_detail_item, container,
				false);

		GestureDetailView detailView = ((GestureDetailView) view
				.findViewById(R.id.gesture_detail_view));
		detailView.setGesture(gesture);

		View leftArrow = view.findViewById(R.id.arrow_left);
		View rightArrow = view.findViewById(R.id.arrow_right);

		// Page 0 hides the left arrow and the last page the right one. For example, with 5
		// gestures, position 4 hides the right arrow; with one gesture, page 0 hides both.
		if (position == 0) {
			leftArrow.setVisibility(View.INVISIBLE);
			if (getCount() == 1)
				rightArrow.setVisibility(View.INVISIBLE);
		} else if (position >= getCount() - 1)
			rightArrow.setVisibility(View.INVISIBLE);
		else {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		}

		// The label is 1-based over the total. For example, position 2 with 5 gestures reads 3/5.
		TextView pageIndex = (TextView) view.findViewById(R.id.page_index);
		pageIndex.setText(String
				.valueOf(position + 1)
				.concat("/")
				.concat(String.valueOf(getCount())));

		View setShortcutButton = view.findViewById(R.id.set_shortcut_btn);
		View clearShortcutButton = view.findViewById(R.id.clear_shortcut_btn);
		ImageView shortcutIcon = (ImageView) view
				.findViewById(R.id.shortcut_icon);
		TextView shortcutTitle = (TextView) view.findViewById(R.id.shortcut_title);
		Resources res = activity.getResources();
		GestureAction shortcut = null;

		// Shortcuts are keyed by gesture id. A null map and a missing key both lead to the
		// unassigned state below.
		LongSparseArray<GestureAction> list = activity.gestureModel.getShortcutInfoList();
		if (list != null)
			shortcut = list.get(gesture.getId());

		// Unassigned: only the set button shows, and its listener opens the shortcut editor for
		// this gesture.
		if (shortcut == null) {
			shortcutIcon.setVisibility(View.GONE);
			setShortcutButton.setVisibility(View.VISIBLE);
			clearShortcutButton.setVisibility(View.GONE);
			shortcutTitle.setText(R.string.set_shortcut_msg);
			setShortcutButton.setOnClickListener(new SetShortcutClickListener(this, gesture));
		} else {
			shortcutIcon.setVisibility(View.VISIBLE);
			setShortcutButton.setVisibility(View.GONE);
			clearShortcutButton.setVisibility(View.VISIBLE);
			shortcutIcon.setImageDrawable(shortcut.icon);
			// The title prefix depends on the shortcut type: 1 uses start, 6 uses dial_to, 7 uses
			// sms_to, and 2 to 5 use input. Any other type leaves the title as the freshly
			// inflated layout has it.
			switch (shortcut.type) {
			case 1:
				shortcutTitle.setText(res.getText(R.string.start)
						+ shortcut.label);
				break;
			case 6:
				shortcutTitle.setText(res.getText(R.string.dial_to)
						+ shortcut.label);
				break;
			case 7:
				shortcutTitle.setText(res.getText(R.string.sms_to)
						+ shortcut.label);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				shortcutTitle.setText(res.getText(R.string.input)
						+ shortcut.label);
				break;
			}

			// The listener captures this shortcut object, so clearing removes exactly the entry
			// shown on this page.
			clearShortcutButton.setOnClickListener(new ClearShortcutClickListener(
					this, shortcut));
		}

		container.addView(view);
		// Registered after addView, so a page becomes reachable for animation once it is in the
		// container.
		views.put(position, detailView);

		// Consumes the pending marker once. The first time this position is built it starts
		// animating and the marker resets to -1, so rebuilding the page again does not restart it
		// unless the marker is set anew.
		if (pendingPosition == position) {
			detailView.startAnimation();
			pendingPosition = -1;
		}

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the inflated root view itself, so an identity check matches a view
		// to its page.
		return view == object;
	}
}
