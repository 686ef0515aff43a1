package com.obvovik.gesturelauncher;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

/**
 * List fragment whose four rows each store a system-action shortcut for the current gesture, then
 * close the host activity. After saving, it may also open device-admin or accessibility settings.
 */
public class SystemKeyFragment extends ListFragment {
	private long gestureId;
	private GestureModel gestureModel;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a SetShortcutActivity; its gesture id and model are read once here.
		gestureId = ((SetShortcutActivity) getActivity()).gestureId;
		gestureModel = ((SetShortcutActivity) getActivity()).gestureModel;
		setListAdapter(new SystemKeyAdapter(this, getActivity()));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Before Jelly Bean, taps on the back, home and recent rows are ignored, so nothing is
		// saved and the activity stays open.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && (position == 1 || position == 2 || position == 3)) {
			return;
		}

		GestureAction action = new GestureAction();
		action.gestureId = gestureId;

		// Rows 0 to 3 map to types 2 to 5, matching the row order in SystemKeyAdapter.
		if (position == 0) {
			action.type = 2;
			action.label = getResources().getString(R.string.lock_unlock_title);
			action.icon = getResources().getDrawable(R.drawable.lock_unlock_icon);
		} else if (position == 1) {
			action.type = 3;
			action.label = getResources().getString(R.string.back_key_title);
			action.icon = getResources().getDrawable(R.drawable.back_key_icon);
		} else if (position == 2) {
			action.type = 4;
			action.label = getResources().getString(R.string.home_key_title);
			action.icon = getResources().getDrawable(R.drawable.home_key_icon);
		} else if (position == 3) {
			action.type = 5;
			action.label = getResources().getString(R.string.recent_key_title);
			action.icon = getResources().getDrawable(R.drawable.recent_key_icon);
		}
		// The shortcut is saved before any permission check, so it is stored even if the user
		// later declines.
		gestureModel.addShortcut(action);

		// device admin
		if (position == 0 && !GestureModel.deviceAdminActive) {
			gestureModel.requestDeviceAdmin(getActivity());
		} else if (position == 1 || position == 2 || position == 3) {
			// Asks for accessibility settings when no service reference is held or the weak
			// reference has been cleared.
			if (gestureModel.globalActionService == null || gestureModel.globalActionService.get() == null) {
				gestureModel.openAccessibilitySettings(getActivity());
			}
		}
		// Runs on every path that saved an action, including right after a settings screen is
		// requested.
		getActivity().finish();
	}
}
