/*
 * Turns touch events into a single-stroke Gesture while gesture handling is on. Touch-down clears
 * the previous stroke and starts the point buffer and the drawn path. Each move appends to both
 * and redraws, and touch-up appends the last point and builds a new Gesture from a copy of the
 * buffer; cancel wipes everything. Listeners hear each stage after the overlay's own state is
 * updated, so on end they can read getGesture(). The path is painted over the children in
 * dispatchDraw.
 */
package com.obvovik.gesturelauncher.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obvovik.gesturelauncher.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Records one stroke from the touches it gets, shows it while it is drawn, and tells its listeners
 * of each stage. Each new stroke starts a new gesture.
 */
public class GestureOverlayView extends FrameLayout {
    /**
     * A stroke shorter than this, in dp, is no gesture.
     */
    private static final float MIN_LENGTH_DP = 50f;

    private final ArrayList<GestureListener> listeners = new ArrayList<GestureListener>();
    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Holds flat x,y pairs; pointCount counts pairs, so the used part is the first pointCount*2
     * entries. The array grows by doubling and is reused across strokes.
     */
    private float[] points = new float[64];
    private int pointCount;
    private Gesture gesture;
    private boolean handleGestureActions;

    public GestureOverlayView(Context context) {
        this(context, null);
    }

    public GestureOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.gesture_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12f);
    }

    /**
     * While false the overlay records nothing and touches pass on as in any FrameLayout.
     */
    public void setHandleGestureActions(boolean handle) {
        handleGestureActions = handle;
    }

    public void addOnGestureListener(GestureListener listener) {
        listeners.add(listener);
    }

    /**
     * The last finished gesture, or null while none is finished.
     */
    public Gesture getGesture() {
        return gesture;
    }

    /**
     * Wipes the stroke and the gesture at once; there is no fade, whatever animated says.
     */
    public void clear(boolean animated) {
        gesture = null;
        pointCount = 0;
        path.rewind();
        invalidate();
    }

    public boolean isGestureValid() {
        // Length is in pixels, so the 50 dp limit is turned into pixels first: at density 2, a
        // stroke needs at least 100 px of path.
        return gesture != null
                && gesture.getLength() >= MIN_LENGTH_DP * getResources().getDisplayMetrics().density;
    }

    private void addPoint(float x, float y) {
        // Example: with 64 slots, the 33rd point needs entries 64 and 65, so the array doubles to
        // 128 first.
        if (pointCount * 2 + 2 > points.length) {
            points = Arrays.copyOf(points, points.length * 2);
        }
        points[pointCount * 2] = x;
        points[pointCount * 2 + 1] = y;
        pointCount++;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!handleGestureActions) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing on touch-down drops the previous gesture, so getGesture() returns null
                // while a new stroke is being drawn.
                clear(false);
                addPoint(x, y);
                path.moveTo(x, y);
                for (GestureListener listener : listeners) {
                    listener.onGestureStarted(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(x, y);
                path.lineTo(x, y);
                invalidate();
                for (GestureListener listener : listeners) {
                    listener.onGesturing(this, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                addPoint(x, y);
                path.lineTo(x, y);
                gesture = new Gesture();
                // The copy trims unused slots and detaches the stroke from the buffer that the
                // next stroke overwrites.
                gesture.addStroke(new GestureStroke(Arrays.copyOf(points, pointCount * 2)));
                invalidate();
                for (GestureListener listener : listeners) {
                    listener.onGestureEnded(this, event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clear(false);
                for (GestureListener listener : listeners) {
                    listener.onGestureCancelled(this, event);
                }
                break;
            default:
                break;
        }
        // Every action is consumed while handling is on, so the view keeps getting the rest of the
        // touch sequence.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
