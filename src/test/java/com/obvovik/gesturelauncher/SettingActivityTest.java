/*
 * Checks SettingActivity's preference screen. The app_wall preference exists only under zh-rCN,
 * and the parent activity is GestureMainActivity. The set_admin_device, rate and thanks
 * preferences each respond to a click. click hands the preference straight to
 * onPreferenceTreeClick. The @After hook resets the two static flags, since tests set them and
 * they outlive each test.
 */
package com.obvovik.gesturelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.preference.Preference;
import android.support.v4.app.NavUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void resetStatics() {
        GestureApplication.isChineseLocale = false;
        GestureModel.deviceAdminActive = false;
    }

    @SuppressWarnings("deprecation")
    private static void click(SettingActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        // Calls onPreferenceTreeClick directly with the found preference, without touching the
        // list view.
        activity.onPreferenceTreeClick(activity.getPreferenceScreen(), preference);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void preferencesRequestAdminRateAndThank() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // In the default locale there is no app_wall preference, and the list still gets a
        // non-zero height.
        assertNull(activity.findPreference("app_wall"));
        assertTrue(activity.getListView().getHeight() > 0);
        assertEquals(GestureMainActivity.class.getName(), NavUtils.getParentActivityName(activity));

        // While deviceAdminActive is false, the click requests admin rights through
        // startActivityForResult. After the flag is set, the same click only toasts
        // already_activate.
        click(activity, "set_admin_device");
        Intent admin = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        GestureModel.deviceAdminActive = true;
        click(activity, "set_admin_device");
        assertEquals(activity.getString(R.string.already_activate), ShadowToast.getTextOfLatestToast());

        click(activity, "rate");
        // Rating opens the market details URI for the app's package name.
        assertEquals("market://details?id=com.obvovik.gesturelauncher",
                shadowOf(activity).getNextStartedActivity().getDataString());

        click(activity, "thanks");
        // thanks shows an alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    @SuppressWarnings("deprecation")
    public void appWallIsOfferedInAChineseLocale() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Under zh-rCN the app_wall preference is present, and the list is still laid out.
        assertNotNull(activity.findPreference("app_wall"));
        assertTrue(activity.getListView().getHeight() > 0);
    }
}
