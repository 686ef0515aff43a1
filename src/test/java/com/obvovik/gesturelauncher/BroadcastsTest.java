/*
 * Sends system broadcasts to the app under Robolectric and checks how its receivers respond. A
 * boot broadcast starts GestureDialogService unless the "is_gesture_icon_show" preference is
 * false. Package broadcasts drop an app shortcut only on a plain removal. Device admin enable and
 * disable broadcasts set and clear the static GestureModel.deviceAdminActive flag. Every broadcast
 * goes through send, so each assertion runs only after TestSupport.waitForModel has returned.
 */
package com.obvovik.gesturelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Broadcasts through the application context, then calls TestSupport.waitForModel, so the
     * caller's next check sees the receiver's effects rather than racing them.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        TestSupport.waitForModel();
    }

    @Test
    public void bootStartsTheFloatingIconUnlessSwitchedOff() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService pops the recorded start, so the later null check sees only what
        // the second boot broadcast did.
        assertEquals(GestureDialogService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // commit writes synchronously before returning, so the next boot broadcast already reads
        // false and no service start is recorded.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_gesture_icon_show", false).commit();
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void removedPackageLosesItsAppShortcutsOnly() {
        // Waits on the model before reading it, because the final assertion relies on gesture 2
        // already holding a shortcut.
        TestSupport.waitForModel();
        GestureModel model = ((GestureApplication) app).getGestureModel();
        GestureAction notes = new GestureAction();
        notes.gestureId = 1;
        notes.type = 1;
        notes.intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        model.addShortcut(notes);
        ComponentName main = notes.intent.getComponent();
        // The shadow package manager gets the component and a MAIN/LAUNCHER filter for it, so the
        // package stays resolvable as launchable when PACKAGE_CHANGED arrives.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // An update and a change that leaves the app launchable keep its shortcuts.
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        send(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.notes")));
        assertNotNull(model.getShortcutInfoList().get(1L));

        // A plain removal, without EXTRA_REPLACING, must drop gesture 1's shortcut for that
        // package while gesture 2's shortcut survives.
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        assertNull(model.getShortcutInfoList().get(1L));
        assertNotNull(model.getShortcutInfoList().get(2L));
    }

    @Test
    public void deviceAdminStateFollowsTheReceiver() {
        // Both admin intents name the nested receiver explicitly, so the broadcasts are delivered
        // to it.
        ComponentName admin = new ComponentName(app, GestureModel.GestureDeviceAdminReceiver.class);
        send(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
        assertTrue(GestureModel.deviceAdminActive);
        send(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(admin));
        assertFalse(GestureModel.deviceAdminActive);
        // onDisableRequested is called directly on a new receiver and must return the
        // device_admin_warning_msg string.
        assertEquals(app.getString(R.string.device_admin_warning_msg),
                new GestureModel.GestureDeviceAdminReceiver().onDisableRequested(app, new Intent()));
    }
}
