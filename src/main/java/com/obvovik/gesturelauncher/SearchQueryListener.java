/*
 * Filters the app list as the query text changes. Empty text becomes a null filter, and the
 * adapter's filter then returns the full list.
 */
package com.obvovik.gesturelauncher;

import android.support.v4.widget.SearchViewCompat.OnQueryTextListenerCompat;
import android.text.TextUtils;

class SearchQueryListener extends OnQueryTextListenerCompat {
	final AppListFragment owner;

	SearchQueryListener(AppListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		String newFilter = !TextUtils.isEmpty(newText) ? newText : null;
		owner.adapter.getFilter().filter(newFilter);
		return true;
	}
}
