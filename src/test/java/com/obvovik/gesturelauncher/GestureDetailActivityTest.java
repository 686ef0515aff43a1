/*
 * Opens GestureDetailActivity on the second of the four seed gestures and walks through its pager
 * page. It clears that gesture's shortcut, then sets it again through SetShortcutActivity. Finally
 * it deletes gestures from the options menu until none are left. Pages are located by their
 * "index/total" text rather than by child position, and each model change is followed by
 * TestSupport.waitForModel before the next check.
 */
package com.obvovik.gesturelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureDetailActivityTest {

    /** The page the pager shows, found by its index text. */
    private static View page(GestureDetailActivity activity, String index) {
        // Checks only the pager's current child views and throws AssertionError when none of them
        // carries the wanted index text.
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            View page = activity.viewPager.getChildAt(i);
            if (index.equals(((TextView) page.findViewById(R.id.page_index)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void showsTheTappedGestureClearsItsShortcutAndDeletesGestures() {
        // "position" is zero-based, so the pager opens on item 1, the page labelled "2/4", whose
        // gesture id 2 holds the seed home-key shortcut.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GestureDetailActivity.class)
                .putExtra("position", 1);
        GestureDetailActivity activity = Robolectric.buildActivity(GestureDetailActivity.class, open).setup().get();
        TestSupport.waitForModel();
        assertEquals(1, activity.viewPager.getCurrentItem());
        View page = page(activity, "2/4");
        TextView title = (TextView) page.findViewById(R.id.shortcut_title);
        assertEquals(activity.getString(R.string.input) + activity.getString(R.string.home_key_title),
                title.getText().toString());

        // Clearing removes the shortcut for gesture 2. The page is then looked up again, so the
        // check reads whichever child now shows "2/4".
        page.findViewById(R.id.clear_shortcut_btn).performClick();
        TestSupport.waitForModel();
        assertNull(activity.gestureModel.getShortcutInfoList().get(2L));
        View cleared = page(activity, "2/4");
        assertEquals(View.VISIBLE, cleared.findViewById(R.id.set_shortcut_btn).getVisibility());
        // The set button starts SetShortcutActivity with gesture_id 2, the id of the gesture on
        // this page.
        cleared.findViewById(R.id.set_shortcut_btn).performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetShortcutActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(2L, set.getLongExtra("gesture_id", -1));

        // Each delete removes one gesture, leaving 3, then 2, then 1, and the activity stays open.
        // Deleting the last one finishes it.
        for (int left = 3; left >= 1; left--) {
            shadowOf(activity).clickMenuItem(R.id.action_delete);
            TestSupport.waitForModel();
            assertEquals(left, activity.gestureModel.getGestureStore().getGestures().size());
            assertFalse(activity.isFinishing());
        }
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        assertTrue(activity.isFinishing());
    }
}
