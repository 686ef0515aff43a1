/*
 * When the search view closes, clears a non-empty query and submits the empty one so the list
 * filter resets. Returning true reports the close as handled, in place of the search view's
 * default close behaviour.
 */
package com.obvovik.gesturelauncher;

import android.support.v4.widget.SearchViewCompat;
import android.support.v4.widget.SearchViewCompat.OnCloseListenerCompat;
import android.text.TextUtils;
import android.view.View;

class SearchCloseListener extends OnCloseListenerCompat {
	private final View searchView;
	final AppListFragment owner;

	SearchCloseListener(AppListFragment fragment, View searchView) {
		this.owner = fragment;
		this.searchView = searchView;
	}

	@Override
	public boolean onClose() {
		if (!TextUtils.isEmpty(SearchViewCompat.getQuery(searchView))) {
			SearchViewCompat.setQuery(searchView, null, true);
		}
		return true;
	}
}
