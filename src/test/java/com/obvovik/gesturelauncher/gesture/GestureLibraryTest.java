package com.obvovik.gesturelauncher.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureLibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Gesture gesture(long id, float... points) {
        Gesture gesture = new Gesture(id);
        gesture.addStroke(new GestureStroke(points));
        return gesture;
    }

    private static double score(GestureLibrary library, float... points) {
        return library.recognize(gesture(0, points)).get(0).score;
    }

    @Test
    public void orientationStyleAndSequenceTypeDecideWhatMatches() {
        GestureLibrary library = GestureStoreFactory.fromFile(context, "test");
        library.addGesture(gesture(1, 100, 0, 0, 50, 100, 100));
        library.setOrientationStyle(8);
        library.setSequenceType(2);
        assertTrue(score(library, 60, 10, 10, 35, 60, 60) >= 2);
        // The same shape turned a quarter, and drawn from its other end.
        assertTrue(score(library, 0, 100, 50, 0, 100, 100) < 2);
        assertTrue(score(library, 100, 100, 0, 50, 100, 0) < 2);

        library.setSequenceType(1);
        assertTrue(score(library, 100, 100, 0, 50, 100, 0) >= 2);
        library.setOrientationStyle(1);
        assertTrue(score(library, 0, 100, 50, 0, 100, 100) >= 2);
    }

    @Test
    public void savedGesturesLoadWithTheirIdsAndNewIdsGoPastThem() throws Exception {
        long future = System.currentTimeMillis() + 1000000;
        GestureLibrary saved = GestureStoreFactory.fromFile(context, "test");
        saved.addGesture(gesture(future, 0, 0, 80, 80));
        assertTrue(saved.save());

        GestureLibrary loaded = GestureStoreFactory.fromFile(context, "test");
        assertTrue(loaded.load());
        assertEquals(future, loaded.getGestures().get(0).getId());
        assertTrue(new Gesture().getId() > future);

        FileOutputStream out = context.openFileOutput("test", Context.MODE_PRIVATE);
        out.write(new byte[]{9, 9, 9});
        out.close();
        assertFalse(GestureStoreFactory.fromFile(context, "test").load());
    }
}
