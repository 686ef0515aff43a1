/*
 * Tests SetShortcutActivity, which binds a shortcut to gesture id 2 from three tabs: system keys
 * (0), launcher apps (1) and people (2). openTab builds a new activity each time, switches its
 * TabHost and fetches the pager's fragment for that tab. Choices are made by clicking list rows or
 * dialog buttons. They are checked through the shared model's shortcut for gesture 2, through
 * started activities and toasts, and through whether the activity finishes. The app list loads and
 * filters off the main thread, so awaitRows polls for the expected row count.
 */
package com.obvovik.gesturelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SearchViewCompat;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetShortcutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SetShortcutActivity activity;

    private GestureModel model() {
        return ((GestureApplication) app).getGestureModel();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T openTab(int tab) {
        // Builds a fresh activity for gesture id 2, so a test can open a tab again after an
        // earlier choice has finished the previous activity.
        TestSupport.waitForModel();
        Intent intent = new Intent(app, SetShortcutActivity.class).putExtra("gesture_id", 2L);
        activity = Robolectric.buildActivity(SetShortcutActivity.class, intent).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        TestSupport.waitForModel();
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", so
        // this lookup relies on the tab index equalling the pager position.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
    }

    private static void clickRow(ListView list, int position) {
        // No row view is passed, and the position doubles as the row id.
        list.performItemClick(null, position, position);
        TestSupport.waitForModel();
    }

    /** Idles the main thread until the list holds count rows: loads and filters run on threads of their own. */
    private static void awaitRows(ListView list, int count) throws InterruptedException {
        // Runs up to 200 rounds of idling the main looper and sleeping 10 ms, roughly two seconds.
        // The assertion after the loop reports the real count if the wait ran out.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void closesWithoutAGestureId() {
        // Built without a gesture_id extra, the activity finishes already in create.
        assertTrue(Robolectric.buildActivity(SetShortcutActivity.class).create().get().isFinishing());
    }

    @Test
    public void othersTabStoresSystemKeysAndAsksForWhatTheyNeed() {
        SystemKeyFragment others = openTab(0);
        // A non-zero pager height shows that the tab content is laid out.
        assertTrue(activity.findViewById(R.id.pager).getHeight() > 0);
        // Row 1 must store type 3 for gesture 2, open accessibility settings, toast success and
        // finish the activity.
        clickRow(others.getListView(), 1);
        assertEquals(3, ((GestureAction) model().getShortcutInfoList().get(2L)).type);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(app.getString(R.string.add_shortcut_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        others = openTab(0);
        // Row 0 asks for device admin rights through startActivityForResult.
        clickRow(others.getListView(), 0);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void appsTabListsLauncherActivitiesByLabelAndFilters() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Two launcher activities are registered in non-alphabetical order. The list must hold
        // three rows sorted by label, with "Apple" first and "Zebra" last.
        for (String label : new String[]{"Zebra", "Apple"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example." + label.toLowerCase();
            info.activityInfo.name = info.activityInfo.packageName + ".Main";
            info.activityInfo.nonLocalizedLabel = label;
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
        AppListFragment apps = openTab(1);
        ListView list = apps.getListView();
        awaitRows(list, 3);
        assertEquals("Apple", list.getAdapter().getItem(0).toString());
        assertEquals("Zebra", list.getAdapter().getItem(2).toString());

        // The options menu is built on a RoboMenu, so its first item's search view can receive the
        // query "Zeb", which narrows the list to one row.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        SearchViewCompat.setQuery(MenuItemCompat.getActionView(menu.getItem(0)), "Zeb", false);
        awaitRows(list, 1);
        clickRow(list, 0);
        GestureAction chosen = (GestureAction) model().getShortcutInfoList().get(2L);
        // Picking the filtered row stores a type 1 shortcut for gesture 2 whose component belongs
        // to com.example.zebra.
        assertEquals(1, chosen.type);
        assertEquals("com.example.zebra", chosen.intent.getComponent().getPackageName());
    }

    @Test
    public void peopleTabTakesATypedNumberAndRefusesAnEmptyOne() {
        ContactShortcutFragment people = openTab(2);
        // Row 0 opens a dialog. Confirming it with empty fields toasts the no-number message,
        // leaves gesture 2's shortcut at type 4 and keeps the activity open.
        clickRow(people.getListView(), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitForModel();
        assertEquals(app.getString(R.string.no_contacts_number_message), ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((GestureAction) model().getShortcutInfoList().get(2L)).type);
        assertFalse(activity.isFinishing());

        clickRow(people.getListView(), 0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.contacts_name_edit)).setText("Ann");
        ((EditText) dialog.findViewById(R.id.contacts_number_edit)).setText("5551234");
        // With a name and number typed in, confirming stores a type 6 shortcut labelled "Ann" with
        // data "tel:5551234" and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitForModel();
        GestureAction dial = (GestureAction) model().getShortcutInfoList().get(2L);
        assertEquals(6, dial.type);
        assertEquals("Ann", dial.label);
        assertEquals("tel:5551234", dial.intent.getDataString());
        assertTrue(activity.isFinishing());
    }
}
