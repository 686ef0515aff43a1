/*
 * Binds launcher entries to list rows: each row is an icon plus a label, inflated from
 * list_item_icon_text and refilled in place when the list recycles it.
 */
package com.obvovik.gesturelauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class AppListAdapter extends ArrayAdapter<AppEntry> {
	private final LayoutInflater inflater;
	final AppListFragment owner;

	public AppListAdapter(AppListFragment fragment, Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.owner = fragment;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only inflates when no recycled row is passed in, so the first rows on screen are built once.
	 * Icon and text are set on every call because a recycled row still shows its previous entry.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_icon_text, parent,
					false);
		}

		AppEntry item = getItem(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(item.icon);
		((TextView) convertView.findViewById(R.id.text)).setText(item.label);
		return convertView;
	}
}
