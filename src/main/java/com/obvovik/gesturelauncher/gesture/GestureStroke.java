package com.obvovik.gesturelauncher.gesture;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * One continuous touch trace: its points as a flat x,y array in drawing order, with their bounding
 * box and path length.
 */
public class GestureStroke {
    final float[] points;
    public final RectF boundingBox = new RectF();
    final float length;

    public GestureStroke(float[] points) {
        this.points = points;
        boundingBox.set(points[0], points[1], points[0], points[1]);
        float total = 0;
        for (int i = 2; i < points.length; i += 2) {
            boundingBox.union(points[i], points[i + 1]);
            total += (float) Math.hypot(points[i] - points[i - 2], points[i + 1] - points[i - 1]);
        }
        length = total;
    }

    /**
     * The stroke resampled to numSample points and scaled, aspect kept, to fit width x height with
     * its top-left corner at 0,0.
     */
    public Path toPath(float width, float height, int numSample) {
        float scale = Math.min(width / Math.max(boundingBox.width(), 1f),
                height / Math.max(boundingBox.height(), 1f));
        return toPath(boundingBox, scale, 0, numSample);
    }

    /**
     * The stroke resampled to numSample points, moved so box's corner lands at inset,inset and
     * scaled by scale.
     */
    Path toPath(RectF box, float scale, float inset, int numSample) {
        float[] pts = GestureUtils.temporalSampling(this, numSample);
        GestureUtils.translate(pts, -box.left, -box.top);
        GestureUtils.scale(pts, scale, scale);
        GestureUtils.translate(pts, inset, inset);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            path.lineTo(pts[i], pts[i + 1]);
        }
        return path;
    }
}
