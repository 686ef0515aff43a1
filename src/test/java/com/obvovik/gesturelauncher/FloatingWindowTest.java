/*
 * Drives the floating gesture icon under Robolectric. Before each test GestureDialogService is
 * created, and the views it adds through the window manager are found by type in the shadow window
 * manager. Gestures are drawn or touched with TestSupport helpers, and results are read from
 * toasts, started activities, stored preferences and the accessibility shadow's global actions.
 * Tests share the application's GestureModel, so a shortcut bound with bindBack decides what the
 * next draw does. The @After hook resets the static GestureApplication.isChineseLocale flag, which
 * a zh-rCN test would otherwise leave set for later tests.
 */
package com.obvovik.gesturelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GestureModel model;
    private ServiceController<GestureDialogService> service;

    /**
     * Runs before every test. The service controller is kept so a test can destroy this instance
     * and create a fresh one.
     */
    @Before
    public void showIcon() {
        model = ((GestureApplication) app).getGestureModel();
        service = Robolectric.buildService(GestureDialogService.class).create();
        TestSupport.waitForModel();
    }

    @After
    public void resetLocale() {
        // The flag is static and outlives the test instance, so it is cleared after every test
        // whatever locale the test used.
        GestureApplication.isChineseLocale = false;
    }

    private static ShadowWindowManagerImpl windows() {
        // WindowManager.addView calls are recorded by this shadow, which is the only place the
        // floating windows can be looked up.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * Returns the first added view of the given type, or null when there is none, so a test can
     * also assert that a window was removed.
     */
    private <T extends View> T window(Class<T> type) {
        for (View view : windows().getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /**
     * Rebinds gesture 1, the one SEED_BACK matches, to the given action and waits, so the next
     * draw runs the new action instead of the old one.
     */
    private void bindBack(GestureAction action) {
        action.gestureId = 1;
        model.addShortcut(action);
        TestSupport.waitForModel();
    }

    @Test
    public void drawnSeedGestureRunsItsShortcutAndAnUnknownOneIsReported() {
        GestureDialogWindow window = window(GestureDialogWindow.class);
        // SEED_BACK matches gesture 1, whose seed shortcut is the back key, so the toast is the
        // "input" string followed by the back key title.
        TestSupport.draw(window, TestSupport.SEED_BACK);
        assertEquals(app.getString(R.string.input) + app.getString(R.string.back_key_title),
                ShadowToast.getTextOfLatestToast());

        // V_SHAPE matches no stored gesture, so the invalid-gesture message becomes the latest
        // toast.
        TestSupport.draw(window, TestSupport.V_SHAPE);
        assertEquals(app.getString(R.string.invalid_gesture_message), ShadowToast.getTextOfLatestToast());

        // After two idle seconds the window's alpha is expected to have settled at 0.6, within
        // 0.01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0.6f, ((WindowManager.LayoutParams) window.getLayoutParams()).alpha, 0.01f);
    }

    @Test
    public void gesturesStartAppsAndDialAndMessagesCanBeSwitchedOff() {
        GestureDialogWindow window = window(GestureDialogWindow.class);
        GestureAction app1 = new GestureAction();
        app1.type = 1;
        app1.label = "Notes";
        app1.intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        bindBack(app1);
        // With gesture 1 now bound to the notes app, the draw starts that component and toasts
        // "start" followed by the label "Notes".
        TestSupport.draw(window, TestSupport.SEED_BACK);
        assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(app.getString(R.string.start) + "Notes", ShadowToast.getTextOfLatestToast());

        GestureAction dial = new GestureAction();
        dial.type = 6;
        dial.label = "Ann";
        dial.intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5551234")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dial.icon = app.getResources().getDrawable(R.drawable.ic_launcher_shortcut_directdial);
        bindBack(dial);
        TestSupport.draw(window, TestSupport.SEED_BACK);
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());

        // direct_call true turns the same dial shortcut into an ACTION_CALL start.
        // show_handle_gesture_msg false suppresses toasts, even for the unmatched V_SHAPE, and the
        // earlier ShadowToast.reset is what lets the count of 0 prove this.
        model.prefs.edit().putBoolean("direct_call", true).putBoolean("show_handle_gesture_msg", false).commit();
        ShadowToast.reset();
        TestSupport.draw(window, TestSupport.SEED_BACK);
        assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
        TestSupport.draw(window, TestSupport.V_SHAPE);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void tapThenPressDragsTheIconButLongPressThenPressDraws() {
        GestureDialogWindow window = window(GestureDialogWindow.class);
        View overlay = window.findViewById(R.id.gestures_overlay);
        // touch takes the down time, then the event time. A tap (down 1000, up 1050) followed by a
        // press at 1150 and a move to (150, 200) drags the icon. The stored position is the
        // pointer minus 28, so x is 122 and y is 172.
        long t = 1000;
        TestSupport.touch(window, MotionEvent.ACTION_DOWN, 20, 20, t, t);
        TestSupport.touch(window, MotionEvent.ACTION_UP, 20, 20, t, t + 50);
        TestSupport.touch(window, MotionEvent.ACTION_DOWN, 20, 20, t + 150, t + 150);
        TestSupport.touch(window, MotionEvent.ACTION_MOVE, 150, 200, t + 150, t + 200);
        TestSupport.touch(window, MotionEvent.ACTION_UP, 150, 200, t + 150, t + 250);
        assertEquals(150 - 28, model.prefs.getInt("gesture_icon_x", -1));
        assertEquals(200 - 28, model.prefs.getInt("gesture_icon_y", -1));

        // A long press (down 5000, up 6000) followed by a press at 6100 shows the drawing overlay
        // instead. The move then draws rather than drags, so the stored x stays 122 from the first
        // half of the test.
        t = 5000;
        TestSupport.touch(window, MotionEvent.ACTION_DOWN, 20, 20, t, t);
        TestSupport.touch(window, MotionEvent.ACTION_UP, 20, 20, t, t + 1000);
        TestSupport.touch(window, MotionEvent.ACTION_DOWN, 20, 20, t + 1100, t + 1100);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        TestSupport.touch(window, MotionEvent.ACTION_MOVE, 150, 200, t + 1100, t + 1150);
        TestSupport.touch(window, MotionEvent.ACTION_UP, 150, 200, t + 1100, t + 1200);
        assertEquals(150 - 28, model.prefs.getInt("gesture_icon_x", -1));
    }

    @Test
    public void tipsShowUntilDismissedOnce() {
        // The tips window is present on first creation. Its OK button removes the window and
        // records is_gesture_icon_tips_showed as true.
        GestureIconTipsWindow tips = window(GestureIconTipsWindow.class);
        assertNotNull(tips);
        tips.findViewById(R.id.tips_ok).performClick();
        assertNull(window(GestureIconTipsWindow.class));
        assertTrue(model.prefs.getBoolean("is_gesture_icon_tips_showed", false));

        // A fresh service created after destroy reads that stored flag, so only the gesture window
        // comes back.
        service.destroy();
        Robolectric.buildService(GestureDialogService.class).create();
        TestSupport.waitForModel();
        assertNotNull(window(GestureDialogWindow.class));
        assertNull(window(GestureIconTipsWindow.class));
    }

    @Test
    public void accessibilityServicePerformsBackWhileConnected() {
        GlobalActionService accessibility = Robolectric.buildService(GlobalActionService.class).create().get();
        // Once onServiceConnected has run, the back shortcut is carried out as the accessibility
        // service's GLOBAL_ACTION_BACK.
        accessibility.onServiceConnected();
        GestureDialogWindow window = window(GestureDialogWindow.class);
        TestSupport.draw(window, TestSupport.SEED_BACK);
        ShadowAccessibilityService shadow = Shadow.extract(accessibility);
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) shadow.getGlobalActionsPerformed().get(0));

        // An interrupt leaves the service connected; only its end clears it.
        accessibility.onInterrupt();
        TestSupport.draw(window, TestSupport.SEED_BACK);
        assertEquals(2, shadow.getGlobalActionsPerformed().size());
        // onDestroy is what clears model.globalActionService, unlike the onInterrupt call above.
        accessibility.onDestroy();
        assertNull(model.globalActionService);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void everyTwentyFirstHandledGestureInChinaOpensTheAdScreenWhichClosesWithoutAnAd() {
        GestureDialogWindow window = window(GestureDialogWindow.class);
        // Under zh-rCN, 21 handled back gestures must start FullscreenActivity exactly once and no
        // other activity. Built from that intent, the activity finishes during create.
        for (int i = 0; i < 21; i++) {
            TestSupport.draw(window, TestSupport.SEED_BACK);
        }
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), ad.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Robolectric.buildActivity(FullscreenActivity.class, ad).create().get().isFinishing());
    }
}
