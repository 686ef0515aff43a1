/*
 * Helpers that work in place on flat x,y arrays, plus resampling that spaces a fixed number of
 * points evenly along a polyline.
 */
package com.obvovik.gesturelauncher.gesture;

/**
 * Operations on flat x,y point arrays.
 */
public final class GestureUtils {

    /**
     * The stroke resampled to numPoints points, spaced evenly along its path in drawing order.
     */
    public static float[] temporalSampling(GestureStroke stroke, int numPoints) {
        return resample(stroke.points, numPoints);
    }

    /**
     * Returns a new array. The first sample is the first input point, and the rest sit every
     * total/(numPoints-1) along the path; any unfilled tail takes the last input point. Example: a
     * straight 30 px line with 4 samples gives points 0, 10, 20 and 30 px along it.
     */
    static float[] resample(float[] pts, int numPoints) {
        float[] out = new float[numPoints * 2];
        float total = 0;
        for (int i = 2; i < pts.length; i += 2) {
            total += (float) Math.hypot(pts[i] - pts[i - 2], pts[i + 1] - pts[i - 1]);
        }
        float step = total / (numPoints - 1);
        float target = step;
        float walked = 0;
        int k = 1;
        out[0] = pts[0];
        out[1] = pts[1];
        // The loop stops one short of the last sample, which the tail loop below sets to the exact
        // end point rather than a float-rounded one.
        for (int i = 2; i < pts.length && k < numPoints - 1; i += 2) {
            float px = pts[i - 2];
            float py = pts[i - 1];
            float seg = (float) Math.hypot(pts[i] - px, pts[i + 1] - py);
            // Several samples can fall on one long segment.
            while (seg > 0 && walked + seg >= target && k < numPoints - 1) {
                float t = (target - walked) / seg;
                out[k * 2] = px + t * (pts[i] - px);
                out[k * 2 + 1] = py + t * (pts[i + 1] - py);
                k++;
                target += step;
            }
            walked += seg;
        }
        for (; k < numPoints; k++) {
            out[k * 2] = pts[pts.length - 2];
            out[k * 2 + 1] = pts[pts.length - 1];
        }
        return out;
    }

    public static float[] translate(float[] points, float dx, float dy) {
        for (int i = 0; i < points.length; i += 2) {
            points[i] += dx;
            points[i + 1] += dy;
        }
        return points;
    }

    public static float[] scale(float[] points, float sx, float sy) {
        for (int i = 0; i < points.length; i += 2) {
            points[i] *= sx;
            points[i + 1] *= sy;
        }
        return points;
    }
}
