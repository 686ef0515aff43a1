/*
 * Fixed four-row adapter for system actions: lock/unlock, back, home and recent. Before Jelly
 * Bean, the last three rows show different label strings.
 */
package com.obvovik.gesturelauncher;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class SystemKeyAdapter extends BaseAdapter {
    final SystemKeyFragment fragment;
	private final LayoutInflater inflater;

	public SystemKeyAdapter(SystemKeyFragment fragment, Context context) {
    super();
    this.fragment = fragment;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count must stay in step with the position branches in getView and
		// SystemKeyFragment.onListItemClick.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the back, home and recent labels depend on this flag; the lock row is the same on
		// every API level.
		boolean supported = true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			supported = false;
		}

		// Every position sets both the icon and the text, so a recycled view carries no stale
		// content.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_icon_text, parent, false);
		}

		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView text = (TextView) convertView.findViewById(R.id.text);

		if (position == 0) {
			icon.setImageResource(R.drawable.lock_unlock_icon);
			text.setText(R.string.lock_unlock_label);
		} else if (position == 1) {
			icon.setImageResource(R.drawable.back_key_icon);
			if (!supported) {
				text.setText(R.string.back_key_label_before_4_1);
			} else {
				text.setText(R.string.back_key_label);
			}
		} else if (position == 2) {
			icon.setImageResource(R.drawable.home_key_icon);
			if (!supported) {
				text.setText(R.string.home_key_label_before_4_1);
			} else {
				text.setText(R.string.home_key_label);
			}
		} else if (position == 3) {
			icon.setImageResource(R.drawable.recent_key_icon);
			if (!supported) {
				text.setText(R.string.recent_key_label_before_4_1);
			} else {
				text.setText(R.string.recent_key_label);
			}
		}
		return convertView;
	}
}
