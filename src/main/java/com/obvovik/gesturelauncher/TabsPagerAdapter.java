package com.obvovik.gesturelauncher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * Links a ViewPager to a TabHost. It acts as the pager's fragment adapter and also listens to both
 * widgets so the page and tab always share one index. Fragments come from
 * SetShortcutActivity.fragmentClasses by position. The tabs are added in a fixed order, so tab n
 * shows fragment n. setupTabs must be called once after construction to attach the listeners and
 * tabs.
 */
class TabsPagerAdapter extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
  final SetShortcutActivity activity;
	private final TabHost tabHost;
	private final ViewPager viewPager;

	public TabsPagerAdapter(SetShortcutActivity activity, TabHost tabHost, ViewPager pager) {
		super(activity.getSupportFragmentManager());
    this.activity = activity;
		this.tabHost = tabHost;
		this.viewPager = pager;
	}

	public void setupTabs() {
		tabHost.setOnTabChangedListener(this);

		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);

		// The order of the three tabs must match the order of fragmentClasses, since paging and
		// tab changes sync by index alone.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("OTHERS").setIndicator(activity.getResources().getString(R.string.others_tab));
		tabSpec.setContent(new TabContentCreator(activity));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("APPS").setIndicator(activity.getResources().getString(R.string.apps_tab));
		tabSpec.setContent(new TabContentCreator(activity));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("PEOPLE").setIndicator(activity.getResources().getString(R.string.people_tab));
		tabSpec.setContent(new TabContentCreator(activity));
		tabHost.addTab(tabSpec);
	}

	@Override
	public int getCount() {
		return SetShortcutActivity.fragmentClasses.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Builds a fresh fragment by class name; FragmentPagerAdapter calls this only when no
		// fragment already exists for that position.
		return Fragment.instantiate(activity, SetShortcutActivity.fragmentClasses[position].getName());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keep the tab widget from taking focus while the current tab changes.
		TabWidget widget = tabHost.getTabWidget();
		// Saves and restores the widget's focus setting, so blocking focus only lasts for the tab
		// switch.
		int oldFocusability = widget.getDescendantFocusability();
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Reads the index rather than the tab id, which relies on the tab order matching the page
		// order.
		int position = tabHost.getCurrentTab();
		viewPager.setCurrentItem(position);
	}
}
