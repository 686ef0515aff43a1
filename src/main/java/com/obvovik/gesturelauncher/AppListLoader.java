/*
 * Loads every activity that declares a launcher entry point and turns each into an AppEntry with
 * an explicit launch intent, a label and an icon. The entries are sorted by the fragment's shared
 * comparator. Loading runs on the loader's background thread. No result is cached: each start runs
 * a fresh scan, and stop or reset cancels a load in flight.
 */
package com.obvovik.gesturelauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListLoader extends AsyncTaskLoader<ArrayList<AppEntry>> {
	private PackageManager packageManager;

	public AppListLoader(Context context) {
		super(context);
		this.packageManager = context.getPackageManager();
	}

	public ArrayList<AppEntry> loadAppList() {
		AppLog.logDebug(AppListFragment.class, "loadInBackground()");
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				mainIntent, 0);
		ArrayList<AppEntry> appList = new ArrayList<AppEntry>();
		for (ResolveInfo resolveInfo : list) {
			AppEntry item = new AppEntry();
			ComponentName componentName = new ComponentName(
					resolveInfo.activityInfo.applicationInfo.packageName,
					resolveInfo.activityInfo.name);

			item.intent = new Intent(Intent.ACTION_MAIN);
			item.intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The component is set explicitly so the intent starts exactly the resolved activity.
			// NEW_TASK lets the intent start outside the caller's task.
			item.intent.setComponent(componentName);
			item.intent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			// Loading labels and icons goes through the package manager for each app, which is why
			// this runs in loadInBackground rather than on the UI thread.
			item.label = resolveInfo.activityInfo.loadLabel(packageManager)
					.toString();
			item.icon = resolveInfo.activityInfo.loadIcon(packageManager);

			appList.add(item);

		}

		// The list reaches the adapter already in the comparator's order. An empty query result
		// yields an empty list.
		Collections.sort(appList, AppListFragment.sortComparator);

		return appList;
	}

	@Override
	public ArrayList<AppEntry> loadInBackground() {
		return loadAppList();

	}

	@Override
	protected void onReset() {
		// Ensure the loader is stopped
		cancelLoad();
	}

	@Override
	protected void onStartLoading() {
		// Always forces a new load, so each time the loader starts the installed apps are scanned
		// again.
		forceLoad();
	}

	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

}
