/*
 * Checks a gesture library's recognition and its saving and loading under Robolectric. One test
 * scores redrawn versions of a single stroke, treating a score of at least 2 as a match, to show
 * how orientation style and sequence type change what counts as the same shape. It then checks
 * that the raw-resource seeds reject unlike shapes yet still pick each seed from a turned, shrunk
 * and jittered copy. The other test saves a gesture with a future id, reloads it, and checks that
 * new ids land past it and that a corrupt file fails to load.
 */
package com.obvovik.gesturelauncher.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obvovik.gesturelauncher.R;

import java.io.FileOutputStream;
import java.util.Random;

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

    /**
     * Takes the top prediction only, so the library must hold at least one gesture.
     */
    private static double score(GestureLibrary library, float... points) {
        return library.recognize(gesture(0, points)).get(0).score;
    }

    @Test
    public void orientationStyleAndSequenceTypeDecideWhatMatches() {
        GestureLibrary library = GestureStoreFactory.fromFile(context, "test");
        library.addGesture(gesture(1, 100, 0, 0, 50, 100, 100));
        library.setOrientationStyle(8);
        library.setSequenceType(2);
        // The stored stroke at 0.6x shifted by 10: (100,0) becomes (60,10) and (0,50) becomes
        // (10,35).
        assertTrue(score(library, 60, 10, 10, 35, 60, 60) >= 2);
        // The same shape turned a quarter, and drawn from its other end.
        assertTrue(score(library, 0, 100, 50, 0, 100, 100) < 2);
        assertTrue(score(library, 100, 100, 0, 50, 100, 0) < 2);

        // With sequence type 1 the reversed stroke matches, and with orientation style 1 the
        // turned one does too.
        library.setSequenceType(1);
        assertTrue(score(library, 100, 100, 0, 50, 100, 0) >= 2);
        library.setOrientationStyle(1);
        assertTrue(score(library, 0, 100, 50, 0, 100, 100) >= 2);

        GestureLibrary seeds = GestureStoreFactory.fromRawResource(context, R.raw.gestures);
        assertTrue(seeds.load());
        seeds.setOrientationStyle(8);
        seeds.setSequenceType(2);
        // An M and an L, told apart from the seeds "^" and "<" at a glance, match none of them.
        assertTrue(score(seeds, 20, 220, 20, 20, 120, 120, 220, 20, 220, 220) < 2);
        assertTrue(score(seeds, 0, 0, 0, 200, 150, 200) < 2);
        // Each seed redrawn turned 12 degrees, at 0.7x, each point moved up to 20 px.
        Random jitter = new Random(7);
        double cos = Math.cos(Math.toRadians(12));
        double sin = Math.sin(Math.toRadians(12));
        for (Gesture seed : seeds.getGestures()) {
            // Cloned so the loaded seed keeps its own points.
            float[] points = seed.getStrokes().get(0).points.clone();
            for (int i = 0; i < points.length; i += 2) {
                double x = points[i];
                double y = points[i + 1];
                // Turn, then scale, then jitter: (50,0) becomes about (48.9,10.4), then (34.2,7.3)
                // before the jitter.
                points[i] = (float) (0.7 * (x * cos - y * sin) + 40 * jitter.nextFloat() - 20);
                points[i + 1] = (float) (0.7 * (x * sin + y * cos) + 40 * jitter.nextFloat() - 20);
            }
            GesturePrediction best = seeds.recognize(gesture(0, points)).get(0);
            assertEquals(seed.getId(), best.id);
            assertTrue(best.score >= 2);
        }
    }

    @Test
    public void savedGesturesLoadWithTheirIdsAndNewIdsGoPastThem() throws Exception {
        // A later-than-now id, so only the reload can push the next new id past it.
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
