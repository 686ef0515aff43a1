/*
 * Straight-line distance between two points, computed with Math.hypot.
 */
package com.obvovik.gesturelauncher;

final class GeometryUtils {
    static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
