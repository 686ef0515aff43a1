/*
 * Preference screen built from R.xml.settings that handles a few clickable entries itself:
 * device-admin activation, an app wall, a store rating link and a thanks dialog; every other click
 * goes to the default handling. Like SetShortcutActivity it shows a locale-dependent banner, here
 * as the list footer: AdMob outside Chinese locale, created once in onCreate, and the com.qq.e
 * banner in Chinese locale, rebuilt on each onResume. Banner code only runs on Honeycomb or later.
 */
package com.obvovik.gesturelauncher;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.appwall.GdtAppwall;

public class SettingActivity extends PreferenceActivity {
    /**
     * Shared model taken from the application object, used for the toast and the device-admin
     * request.
     */
    private GestureModel gestureModel;

    private com.google.android.gms.ads.AdView adMobBanner;
    private AdView qqBanner;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void loadAdMobBanner() {
        adMobBanner = new com.google.android.gms.ads.AdView(this);
        adMobBanner.setAdSize(AdSize.SMART_BANNER);
        adMobBanner.setAdUnitId("YOUR_ADMOB_BANNER_ID_SETTINGS");
        // setListFooter places the banner below the preference list; it requires API 11, which the
        // callers' version checks cover.
        this.setListFooter(adMobBanner);

        AdRequest adRequest = new AdRequest.Builder()
            .build();
        adMobBanner.loadAd(adRequest);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void loadQqBanner() {
        qqBanner = new AdView(this, com.qq.e.ads.AdSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID_SETTINGS");
        // Each call sets a fresh footer, and since loadQqBanner runs from onResume, every resume
        // builds and fetches a new banner.
        this.setListFooter(qqBanner);

        com.qq.e.ads.AdRequest adRequest = new com.qq.e.ads.AdRequest();
        adRequest.setRefresh(30);
        adRequest.setShowCloseBtn(false);
        qqBanner.fetchAd(adRequest);
    }

    /**
     * The OK button and a cancel (back key or outside tap) get separate listeners, both given this
     * activity; pressing OK dismisses the dialog without firing the cancel listener.
     */
    private void showThanksDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.thanks)
            .setMessage(R.string.thanks_content)
            .setPositiveButton(android.R.string.yes, new SettingOkListener(this))
            .setOnCancelListener(new SettingDismissListener(this))
            .create().show();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        gestureModel = ((GestureApplication) getApplication()).getGestureModel();
        ActivityHelper.setHomeUpEnabled(this, true);

        // Outside Chinese locale the app wall entry is removed even below API 11; in Chinese
        // locale it stays and is handled in onPreferenceTreeClick.
        if (!GestureApplication.isChineseLocale) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                loadAdMobBanner();
            }
            // 去掉应用墙入口
            ((PreferenceCategory) findPreference("other_settings")).removePreference(findPreference("app_wall"));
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
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
            Preference preference) {
        // Preferences without a key skip straight to the default handling.
        if (preference.hasKey()) {
            String key = preference.getKey();
            if ("set_admin_device".equals(key)) {
                // deviceAdminActive is a static flag on the model; if it is already set only a
                // toast is shown, otherwise the model starts the request from this activity.
                if (GestureModel.deviceAdminActive) {
                    gestureModel.showToast(R.string.already_activate);
                } else {
                    gestureModel.requestDeviceAdmin(this);
                }
                return true; // 注意handled
            } else if ("app_wall".equals(key)) {
                GdtAppwall appwall = new GdtAppwall(this, "YOUR_GDT_APP_ID", "YOUR_GDT_APPWALL_POS_ID", false);
                appwall.doShowAppWall();
                return true;
            } else if ("rate".equals(key)) {
                // The market: scheme targets the store app's page for this app's own package name.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // The NEW_TASK flag lets the store screen start in a task of its own.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
                return true;
            } else if ("thanks".equals(key)) {
                showThanksDialog();
                return true;
            }
        }
        // Unmatched keys fall through to the default handling, and its return value is passed on.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Chinese-locale banner is rebuilt on every resume, while the AdMob banner, made once
        // in onCreate, is only resumed.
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
