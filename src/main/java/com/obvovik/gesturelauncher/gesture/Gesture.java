package com.obvovik.gesturelauncher.gesture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A drawn gesture: its strokes and an id that stays with it through save and load.
 */
public class Gesture {
    /**
     * The last id handed out or loaded. New ids start from the clock and always go past it, so
     * they never repeat a stored one.
     */
    private static long lastId;

    private final long id;
    private final ArrayList<GestureStroke> strokes = new ArrayList<GestureStroke>();

    public Gesture() {
        this(nextId());
    }

    Gesture(long id) {
        this.id = id;
        synchronized (Gesture.class) {
            lastId = Math.max(lastId, id);
        }
    }

    private static synchronized long nextId() {
        return Math.max(System.currentTimeMillis(), lastId + 1);
    }

    public long getId() {
        return id;
    }

    public void addStroke(GestureStroke stroke) {
        strokes.add(stroke);
    }

    public ArrayList<GestureStroke> getStrokes() {
        return strokes;
    }

    public int getStrokesCount() {
        return strokes.size();
    }

    float getLength() {
        float length = 0;
        for (GestureStroke stroke : strokes) {
            length += stroke.length;
        }
        return length;
    }

    /**
     * Draws every stroke, each resampled to numSample points, scaled to fit the bitmap less inset
     * on each side.
     */
    public Bitmap toBitmap(int width, int height, int inset, int numSample, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2f);

        RectF box = new RectF(strokes.get(0).boundingBox);
        for (GestureStroke stroke : strokes) {
            box.union(stroke.boundingBox);
        }
        float scale = Math.min((width - 2 * inset) / Math.max(box.width(), 1f),
                (height - 2 * inset) / Math.max(box.height(), 1f));
        for (GestureStroke stroke : strokes) {
            canvas.drawPath(stroke.toPath(box, scale, inset, numSample), paint);
        }
        return bitmap;
    }
}
