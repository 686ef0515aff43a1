/*
 * Starts the app the way the launcher does and checks the main screen. The checks cover the grid
 * of seed gestures and their shortcuts, loading shortcuts that were written through the provider,
 * the toggle that stops and starts the floating icon, and relabelling when the locale changes.
 * launch resolves the launcher activity from the manifest and casts it to GestureMainActivity. It
 * waits on the model before handing the controller back, so each test starts from a settled model.
 */
package com.obvovik.gesturelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the activity the manifest names for the launcher, as Android does.
     */
    @SuppressWarnings("unchecked")
    private ActivityController<Activity> launch() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity, and the class
        // is loaded from that component's name rather than named in the test.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        TestSupport.waitForModel();
        return controller;
    }

    @Test
    public void firstRunShowsSeedGesturesWithShortcutIcons() throws Exception {
        GestureMainActivity activity = (GestureMainActivity) launch().get();
        GridView list = (GridView) activity.findViewById(R.id.gesture_list);
        // A first run must show four gestures. Each one needs a visible shortcut icon, a gesture
        // drawable and a shortcut with a label, looked up by the adapter's gesture id.
        assertEquals(4, list.getAdapter().getCount());
        StringBuilder shown = new StringBuilder(activity.getTitle() + " [" + activity.toggleButton.getText() + "]\n");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            ImageView shortcutIcon = (ImageView) item.findViewById(R.id.shortcut_icon);
            assertEquals(View.VISIBLE, shortcutIcon.getVisibility());
            assertNotNull(((ImageView) item.findViewById(R.id.gesture_icon)).getDrawable());
            GestureAction shortcut = (GestureAction) activity.gestureModel.getShortcutInfoList()
                    .get(activity.gestureAdapter.getGesture(i).getId());
            assertNotNull(shortcut.label);
            shown.append("  gesture ").append(i + 1).append(" -> ").append(shortcut.label).append('\n');
        }
        // Prints the title, the toggle text and each gesture-to-label line to standard output.
        // Only the assertions decide whether the test passes.
        System.out.print(shown);
        // Launching the main screen also starts GestureDialogService.
        assertEquals(GestureDialogService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void laterRunLoadsTheShortcutsAfterOneSavedWithoutAnIcon() {
        // Waits on the application's model before rows are written through the provider.
        TestSupport.waitForModel();
        ContentResolver resolver = app.getContentResolver();
        ContentValues noIcon = new ContentValues();
        noIcon.put("gestureId", 1L);
        noIcon.put("type", 6);
        // The rows are inserted directly in Intent URI form. Gesture 1 gets a dial row with a
        // label and no icon column. Gesture 99 gets an app row with only a component.
        noIcon.put("intent", "tel:5550100#Intent;action=android.intent.action.DIAL;end");
        noIcon.put("label", "Ann");
        resolver.insert(ShortcutContract.CONTENT_URI, noIcon);
        ContentValues appRow = new ContentValues();
        appRow.put("gestureId", 99L);
        appRow.put("type", 1);
        appRow.put("intent", "#Intent;component=com.example.notes/.Main;end");
        resolver.insert(ShortcutContract.CONTENT_URI, appRow);

        // A second GestureModel reads the stored rows. The icon-less row must still load with its
        // label, and the row after it must load too.
        GestureModel model = new GestureModel(app);
        TestSupport.waitForModel();
        assertEquals("Ann", ((GestureAction) model.getShortcutInfoList().get(1L)).label);
        assertNotNull(model.getShortcutInfoList().get(99L));
    }

    @Test
    public void toggleStopsAndStartsTheFloatingIcon() throws Exception {
        GestureMainActivity activity = (GestureMainActivity) launch().get();
        // Clears the starts recorded during launch, so the next stopped or started service is the
        // toggle's own.
        shadowOf(app).clearStartedServices();
        // Creates a running service instance for the first click to stop.
        ServiceController<GestureDialogService> service =
                Robolectric.buildService(GestureDialogService.class).create();
        TestSupport.waitForModel();

        activity.toggleButton.performClick();
        assertEquals(GestureDialogService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(activity.getString(R.string.start_gesture), activity.toggleButton.getText().toString());
        assertFalse(activity.gestureModel.prefs.getBoolean("is_gesture_icon_show", true));

        // The instance is destroyed before the second click, so that click's start is recorded as
        // a fresh one.
        service.destroy();
        activity.toggleButton.performClick();
        assertEquals(GestureDialogService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(activity.getString(R.string.stop_gesture), activity.toggleButton.getText().toString());
        assertTrue(activity.gestureModel.prefs.getBoolean("is_gesture_icon_show", false));
    }

    @Test
    public void resumeAfterLocaleChangeRelabelsShortcuts() throws Exception {
        ActivityController<Activity> controller = launch();
        GestureMainActivity activity = (GestureMainActivity) controller.get();
        GestureAction back = (GestureAction) activity.gestureModel.getShortcutInfoList().get(1L);
        assertEquals("Back", back.label);

        // Switching resources to zh and running pause and resume must relabel the same
        // GestureAction object in place, from "Back" to the zh string.
        RuntimeEnvironment.setQualifiers("zh");
        controller.pause().resume();
        TestSupport.waitForModel();
        assertEquals("返回", back.label);
    }
}
