/*
 * Fixed two-row adapter for the contact fragment: row 0 is direct dial and row 1 is direct
 * message.
 */
package com.obvovik.gesturelauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ContactTypeAdapter extends BaseAdapter {
    final ContactShortcutFragment fragment;
	private final LayoutInflater inflater;

	public ContactTypeAdapter(ContactShortcutFragment fragment, Context context) {
    super();
    this.fragment = fragment;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count must stay in step with the position checks in getView and
		// ContactShortcutFragment.onListItemClick.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		// There is no backing data; a row's item and id are both just its position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused; because both positions set the icon and text, no stale
		// content remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_icon_text, parent, false);
		}

		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView text = (TextView) convertView.findViewById(R.id.text);

		if (position == 0) {
			icon.setImageResource(R.drawable.ic_launcher_shortcut_directdial);
			text.setText(R.string.directdial_title);
		} else if (position == 1) {
			icon.setImageResource(R.drawable.ic_launcher_shortcut_directmessage);
			text.setText(R.string.directmessage_title);
		}
		return convertView;
	}

}
