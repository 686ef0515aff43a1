/*
 * Draws the first stroke of a gesture inside the view's padding, either whole or, while animating,
 * traced one segment per frame. In animating mode each onDraw extends a path kept across frames
 * and posts message 1 to a ViewRefreshHandler. It posts at once while points remain, and after
 * 2000 ms once the stroke is complete, after which tracing starts over. startAnimation and
 * stopAnimation switch modes and clear pending messages first.
 */
package com.obvovik.gesturelauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.obvovik.gesturelauncher.gesture.Gesture;
import com.obvovik.gesturelauncher.gesture.GestureStroke;
import com.obvovik.gesturelauncher.gesture.GestureUtils;

public class GestureDetailView extends View {

	private GestureStroke gestureStroke;
	private Path path = new Path();

	/**
	 * pointIndex is the next x offset to examine in the sampled array, and lastIndex is the offset
	 * of the last point added to the path. Both move over x,y pairs in steps of two.
	 */
	private int pointIndex;
	private int lastIndex;

	Paint paint;
	private boolean isAnimating;
	private Handler handler;

	public GestureDetailView(Context context) {
		super(context);
		initPaint();
	}

	public GestureDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public GestureDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(getContext().getResources().getColor(R.color.gesture_color));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(12f);

		handler = new ViewRefreshHandler(this);
	}

	public void startAnimation() {
		if (!isAnimating) {
			isAnimating = true;
			pointIndex = 0;
			path.rewind();
			// Pending messages are removed first, so only one is queued.
			handler.removeMessages(1);
			handler.sendEmptyMessage(1);
		}
	}

	public void stopAnimation() {
		if (isAnimating) {
			isAnimating = false;
			path.rewind();
			handler.removeMessages(1);
			// One more message after clearing. With isAnimating false, onDraw draws the whole
			// stroke and posts nothing further.
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gestureStroke == null) {
			if (isAnimating) {
				AppLog.logError(GestureDetailView.class,
						"mGestureStroke is NULL,but mIsAnim is TRUE!");
			}
			return;
		}

		int paddingLeft = this.getPaddingLeft();
		canvas.translate(paddingLeft, paddingLeft);
		if (!isAnimating) {
			final Path gesPath = gestureStroke.toPath(this.getWidth() - paddingLeft * 2, this.getHeight()
					- paddingLeft * 2, 48);
			canvas.drawPath(gesPath, paint);
		} else {
			float[] gesPoint = GestureUtils.temporalSampling(gestureStroke, 48);
			GestureUtils.translate(gesPoint, -gestureStroke.boundingBox.left, -gestureStroke.boundingBox.top);
			// The smaller of the two ratios scales both axes, keeping the shape's proportions. A
			// 400 by 200 area and a 100 by 100 box give 4 and 2, so 2 is used.
			float sc = (this.getWidth() - paddingLeft * 2) / gestureStroke.boundingBox.width();
			float sy = (this.getHeight() - paddingLeft * 2) / gestureStroke.boundingBox.height();
			sc = sc > sy ? sy : sc;
			GestureUtils.scale(gesPoint, sc, sc);

			int count = gesPoint.length;
			if (pointIndex != 0) {
				float x = gesPoint[lastIndex];
				float y = gesPoint[lastIndex + 1];
				// skip points closer than 3 pixels to the last drawn one
				for (int i = pointIndex; i < count; i += 2) {
					float nextX = gesPoint[i];
					float nextY = gesPoint[i + 1];
					final float dx = Math.abs(nextX - x);
					final float dy = Math.abs(nextY - y);
					if (dx >= 3.0F || dy >= 3.0F) {
						path.quadTo(x, y, (nextX + x) / 2, (nextY + y) / 2);
						pointIndex = i;
						lastIndex = i;
						break;
					}
				}
			} else {
				path.rewind();
				path.moveTo(gesPoint[pointIndex], gesPoint[pointIndex + 1]);
				lastIndex = pointIndex;
			}
			canvas.drawPath(path, paint);
			boolean isEnd = false;
			// Reaching the last pair resets the index to the start, so the next frame rewinds the
			// path and draws again from the first point.
			if (pointIndex >= count - 2) {
				pointIndex = 0;
				isEnd = true;
			} else {
				pointIndex += 2;
			}
			if (isEnd) {
				handler.sendEmptyMessageDelayed(1, 2000L);
			} else {
				handler.sendEmptyMessage(1);
			}
		}

	}

	/**
	 * Only the first stroke is kept. A null or strokeless gesture leaves the previous stroke in
	 * place.
	 */
	public void setGesture(Gesture gesture) {
		if (gesture != null) {
			if (gesture.getStrokesCount() > 0) {
				gestureStroke = gesture.getStrokes().get(0);
			}
		}
	}

}
