/*
 * Screen for choosing the action of one gesture, identified by the required "gesture_id" extra;
 * without it the activity logs an error and closes. Its tabs and view pager are wired up by
 * TabsPagerAdapter. The banner ad depends on locale: outside Chinese locale an AdMob banner is
 * made once in onCreate and then paused, resumed and destroyed with the activity, while in Chinese
 * locale a com.qq.e banner is rebuilt on every onResume. Both paths need Honeycomb or later.
 */
package com.obvovik.gesturelauncher;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.qq.e.ads.AdView;

/**设置手势对应动作的Activity，带上所需要的手势Id
 */
public class SetShortcutActivity extends FragmentActivity {
    /**
     * Fixed order of three fragment classes, static and package-visible so other classes here can
     * read it without an instance.
     */
    static final Class[] fragmentClasses = {
        SystemKeyFragment.class,
        AppListFragment.class,
        ContactShortcutFragment.class,
    };
    public GestureModel gestureModel;
    /**
     * Set from the intent in onCreate; it stays -1 only on the path where onCreate finishes at
     * once.
     */
    public long gestureId;

    private com.google.android.gms.ads.AdView adMobBanner;
    private AdView qqBanner;
    private RelativeLayout bannerContainer;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void loadAdMobBanner() {
        adMobBanner = new com.google.android.gms.ads.AdView(this);
        adMobBanner.setAdSize(AdSize.SMART_BANNER);
        adMobBanner.setAdUnitId("YOUR_ADMOB_BANNER_ID_SHORTCUT");
        // Clears the container first so only this banner is shown in it.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adMobBanner);

        AdRequest adRequest = new AdRequest.Builder()
            .build();
        adMobBanner.loadAd(adRequest);
    }

    private void loadQqBanner() {
        qqBanner = new AdView(this, com.qq.e.ads.AdSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID_SHORTCUT");
        // Removing all views drops any banner built on an earlier resume, so repeated resumes
        // replace the banner rather than stack them.
        bannerContainer.removeAllViews();
        bannerContainer.addView(qqBanner);

        com.qq.e.ads.AdRequest adRequest = new com.qq.e.ads.AdRequest();
        adRequest.setRefresh(30);
        adRequest.setShowCloseBtn(false);
        qqBanner.fetchAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is the default when the extra is absent and is treated as invalid; the return stops
        // onCreate so nothing below runs on a finishing activity.
        gestureId = getIntent().getLongExtra("gesture_id", -1);
        if (gestureId == -1) {
            AppLog.logError(SetShortcutActivity.class, "mGestureId is invalid!");
            finish();
            return;
        }
        gestureModel = ((GestureApplication) getApplication()).getGestureModel();

        setContentView(R.layout.set_shortcut_main);

        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        TabsPagerAdapter tabsAdapter = new TabsPagerAdapter(this, tabHost, viewPager);
        tabsAdapter.setupTabs();
        ActivityHelper.setHomeUpEnabled(this, true);

        // 创建AdMob的banner ad
        bannerContainer = (RelativeLayout) findViewById(R.id.bannercontainer);
        // The AdMob path runs only outside Chinese locale and on API 11 or later; otherwise
        // adMobBanner stays null, which the null checks in onPause, onResume and onDestroy rely
        // on.
        if (!GestureApplication.isChineseLocale && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loadAdMobBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!GestureApplication.isChineseLocale && adMobBanner != null) {
            adMobBanner.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home/up returns to the parent activity declared for this one, within the same
                // task.
                NavUtils.navigateUpFromSameTask(this);
                handled = true;
                break;
        }
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!GestureApplication.isChineseLocale && adMobBanner != null) {
            adMobBanner.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In Chinese locale a new banner is built on every resume; onPause and onDestroy do not
        // touch the qq banner.
        if (GestureApplication.isChineseLocale) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                loadQqBanner();
            }
        } else {
            if (adMobBanner != null) {
                adMobBanner.resume();
            }
        }
    }
}
