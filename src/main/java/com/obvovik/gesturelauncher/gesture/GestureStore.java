package com.obvovik.gesturelauncher.gesture;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The gestures of one library in a stable order, how they are compared, and their file format.
 */
public class GestureStore {
    private static final short FILE_VERSION = 1;
    private static final int SAMPLES = 32;

    final ArrayList<Gesture> gestures = new ArrayList<Gesture>();

    /**
     * How many rotations count as different: 1 ignores rotation, 8 tells eight directions 45
     * degrees apart. A drawn gesture is turned to the nearest of them before it is compared.
     */
    int orientationStyle = 1;

    /**
     * 2 compares the points in drawing order; 1 compares them as a set, whatever the order.
     */
    int sequenceType = 2;

    /**
     * Every stored gesture with its score against the given one, best first. Score is the inverse
     * of the distance between the two normalized shapes, whose points lie on average one unit from
     * their centre (in drawing order: the root-mean-square distance of point pairs, so a few far-off
     * points count; as sets: the mean distance to the nearest point): the same shape scores far
     * above 2, a different one below it.
     */
    public ArrayList<GesturePrediction> recognize(Gesture gesture) {
        float[] drawn = normalize(gesture);
        ArrayList<GesturePrediction> predictions = new ArrayList<GesturePrediction>();
        for (Gesture stored : gestures) {
            float[] other = normalize(stored);
            double distance = sequenceType == 1
                    ? (nearestDistance(drawn, other) + nearestDistance(other, drawn)) / 2
                    : pairDistance(drawn, other);
            predictions.add(new GesturePrediction(stored.getId(), 1 / Math.max(distance, 1e-3)));
        }
        Collections.sort(predictions, new Comparator<GesturePrediction>() {
            @Override
            public int compare(GesturePrediction a, GesturePrediction b) {
                return Double.compare(b.score, a.score);
            }
        });
        return predictions;
    }

    /**
     * All strokes in order as one path of SAMPLES points, centred, turned to the nearest allowed
     * orientation, and scaled so the points lie on average one unit from the centre.
     */
    private float[] normalize(Gesture gesture) {
        int size = 0;
        for (GestureStroke stroke : gesture.getStrokes()) {
            size += stroke.points.length;
        }
        float[] joined = new float[size];
        int offset = 0;
        for (GestureStroke stroke : gesture.getStrokes()) {
            System.arraycopy(stroke.points, 0, joined, offset, stroke.points.length);
            offset += stroke.points.length;
        }
        float[] pts = GestureUtils.resample(joined, SAMPLES);
        float cx = 0;
        float cy = 0;
        for (int i = 0; i < pts.length; i += 2) {
            cx += pts[i];
            cy += pts[i + 1];
        }
        GestureUtils.translate(pts, -cx / SAMPLES, -cy / SAMPLES);

        // The start point's direction from the centre is turned to the nearest allowed one.
        double angle = Math.atan2(pts[1], pts[0]);
        double sector = 2 * Math.PI / orientationStyle;
        double turn = Math.round(angle / sector) * sector - angle;
        float cos = (float) Math.cos(turn);
        float sin = (float) Math.sin(turn);
        double spread = 0;
        for (int i = 0; i < pts.length; i += 2) {
            float x = pts[i];
            float y = pts[i + 1];
            pts[i] = x * cos - y * sin;
            pts[i + 1] = x * sin + y * cos;
            spread += x * x + y * y;
        }
        float radius = (float) Math.sqrt(spread / SAMPLES);
        if (radius > 0) {
            GestureUtils.scale(pts, 1 / radius, 1 / radius);
        }
        return pts;
    }

    private static double pairDistance(float[] a, float[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i += 2) {
            double dx = a[i] - b[i];
            double dy = a[i + 1] - b[i + 1];
            sum += dx * dx + dy * dy;
        }
        return Math.sqrt(sum / SAMPLES);
    }

    private static double nearestDistance(float[] from, float[] to) {
        double sum = 0;
        for (int i = 0; i < from.length; i += 2) {
            double nearest = Double.MAX_VALUE;
            for (int j = 0; j < to.length; j += 2) {
                nearest = Math.min(nearest, Math.hypot(from[i] - to[j], from[i + 1] - to[j + 1]));
            }
            sum += nearest;
        }
        return sum / SAMPLES;
    }

    void save(OutputStream stream) throws IOException {
        DataOutputStream out = new DataOutputStream(stream);
        out.writeShort(FILE_VERSION);
        out.writeInt(gestures.size());
        for (Gesture gesture : gestures) {
            out.writeLong(gesture.getId());
            out.writeInt(gesture.getStrokesCount());
            for (GestureStroke stroke : gesture.getStrokes()) {
                out.writeInt(stroke.points.length);
                for (float value : stroke.points) {
                    out.writeFloat(value);
                }
            }
        }
        out.flush();
    }

    void load(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        if (in.readShort() != FILE_VERSION) {
            throw new IOException("Unknown gesture file version");
        }
        ArrayList<Gesture> loaded = new ArrayList<Gesture>();
        for (int count = in.readInt(); count > 0; count--) {
            Gesture gesture = new Gesture(in.readLong());
            for (int strokes = in.readInt(); strokes > 0; strokes--) {
                float[] points = new float[in.readInt()];
                for (int i = 0; i < points.length; i++) {
                    points[i] = in.readFloat();
                }
                gesture.addStroke(new GestureStroke(points));
            }
            loaded.add(gesture);
        }
        gestures.clear();
        gestures.addAll(loaded);
    }
}
