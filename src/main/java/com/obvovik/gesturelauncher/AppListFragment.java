/*
 * List fragment that loads app entries through a loader and shows them in an adapter. Tapping an
 * entry stores it as a gesture shortcut and closes the host. The gesture id and model are copied
 * from the host SetShortcutActivity once the activity exists. The options menu adds a search view
 * when the platform can supply one.
 */
package com.obvovik.gesturelauncher;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SearchViewCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Comparator;

public class AppListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<ArrayList<AppEntry>> {
	// This is the Adapter being used to display the list's data.
	AppListAdapter adapter;

	/**
	 * Shared sort order for app entries; it is not used in this class itself.
	 */
	static final Comparator<AppEntry> sortComparator = new ItemNameComparator();

	private long gestureId;
	private GestureModel gestureModel;

	/**
	 * Update the list of packages displayed.
	 */
	public void showApps(Loader<ArrayList<AppEntry>> loader, ArrayList<AppEntry> items) {
		adapter.clear();
		// ArrayAdapter.addAll exists only from API 11.
		for (AppEntry item : items) {
			adapter.add(item);
		}
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be a SetShortcutActivity, or this cast throws ClassCastException.
		gestureId = ((SetShortcutActivity) getActivity()).gestureId;
		gestureModel = ((SetShortcutActivity) getActivity()).gestureModel;

		String noAppsMsg = getResources().getString(R.string.no_apps_msg);
		setEmptyText(noAppsMsg);

		setHasOptionsMenu(true);

		adapter = new AppListAdapter(this, getActivity());
		setListAdapter(adapter);

		// Shows the progress indicator until onLoadFinished delivers data and showApps reveals the
		// list.
		setListShown(false);

		// Loader id 0; initLoader reuses an existing loader with this id, so its data can arrive
		// again without reloading.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<ArrayList<AppEntry>> onCreateLoader(int id, Bundle args) {
		return new AppListLoader(getActivity());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		final MenuItem searchItem = menu.add(R.string.search_msg);
		searchItem.setIcon(android.R.drawable.ic_menu_search);
		MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		View searchView = SearchViewCompat.newSearchView(getActivity());
		// SearchViewCompat returns null on platforms without a SearchView, so the menu item then
		// stays a plain entry with no search.
		if (searchView != null) {
			SearchViewCompat.setOnQueryTextListener(searchView, new SearchQueryListener(this));
			SearchViewCompat.setOnCloseListener(searchView, new SearchCloseListener(this, searchView));
			MenuItemCompat.setActionView(searchItem, searchView);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		AppEntry item = adapter.getItem(position);
		GestureAction action = new GestureAction();
		action.gestureId = gestureId;
		action.intent = item.intent;
		// Type 1 is the value this fragment gives to app shortcuts; the other fragments use types
		// 2 to 7.
		action.type = 1;
		action.label = item.label;
		action.icon = item.icon;
		gestureModel.addShortcut(action);
		getActivity().finish();
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<AppEntry>> loader, ArrayList<AppEntry> data) {
		showApps(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<AppEntry>> loader) {
		adapter.clear();
	}

}
