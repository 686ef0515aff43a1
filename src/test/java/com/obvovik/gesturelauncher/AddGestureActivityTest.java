/*
 * Robolectric tests of the add-gesture screen, driven by drawing on its overlay through the
 * TestSupport helper. One test draws a new square, adds it, checks it reached storage, and then
 * follows the dialog to the shortcut screen. The other checks that a stored gesture and a
 * too-short one are refused, and that cancel first clears the drawing while only a second press
 * closes the screen. The asserted counts take the store to hold four gestures when each test
 * starts.
 */
package com.obvovik.gesturelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.obvovik.gesturelauncher.gesture.Gesture;
import com.obvovik.gesturelauncher.gesture.GestureOverlayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddGestureActivityTest {
    private AddGestureActivity activity;
    private GestureOverlayView overlay;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AddGestureActivity.class).setup().get();
        TestSupport.waitForModel();
        overlay = (GestureOverlayView) activity.findViewById(R.id.gestures_overlay);
    }

    @Test
    public void drawnGestureIsAddedSavedAndOffersAShortcut() {
        TestSupport.draw(overlay, 0, 0, 60, 0, 60, 60, 0, 60);
        // The square's path, three 60 px sides, is long enough to enable the add button as soon as
        // drawing ends.
        assertTrue(activity.addGestureButton.isEnabled());
        Gesture added = activity.currentGesture;

        activity.addGestureButton.performClick();
        TestSupport.waitForModel();
        assertFalse(activity.addGestureButton.isEnabled());
        // A fresh model reads the saved gestures again, so this checks what reached storage rather
        // than the in-memory list. The new gesture is fifth, after the four present at the start.
        GestureModel reloaded = new GestureModel(activity.getApplication());
        TestSupport.waitForModel();
        assertEquals(5, reloaded.getGestureStore().getGestures().size());
        assertEquals(added.getId(), reloaded.getGestureStore().getGestures().get(4).getId());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitForModel();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetShortcutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(added.getId(), next.getLongExtra("gesture_id", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectsStoredAndTooShortGesturesAndCancelClearsThenCloses() {
        TestSupport.draw(overlay, TestSupport.SEED_BACK);
        activity.addGestureButton.performClick();
        assertEquals(activity.getString(R.string.exist_gesture_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((GestureApplication) activity.getApplication()).getGestureModel().getGestureStore().getGestures().size());

        // A stroke of about 4.5 px, far below the minimum length, is refused as soon as it ends.
        TestSupport.draw(overlay, 10, 10, 14, 12);
        assertEquals(activity.getString(R.string.invalid_gesture_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.addGestureButton.isEnabled());

        TestSupport.draw(overlay, TestSupport.V_SHAPE);
        View cancel = activity.findViewById(R.id.cancel);
        cancel.performClick();
        assertEquals(null, overlay.getGesture());
        assertFalse(activity.isFinishing());
        // With the overlay already empty, the second press closes the screen.
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }
}
