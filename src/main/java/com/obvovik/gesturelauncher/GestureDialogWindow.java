/*
 * Floating gesture window added straight to the WindowManager. At rest it is an icon-sized square
 * at a saved screen position; a press expands it to full screen with a gesture overlay, so a
 * gesture can be drawn anywhere. Every touch goes through handleTouch, which shrinks the window
 * back on release. A press soon after a tap drags the icon instead, and the drop point is stored
 * in the gesture_icon_x and gesture_icon_y preferences. Message 1 of a DialogAlphaHandler is
 * queued 2000 ms after each show or release and withdrawn on each press and on hide.
 */
package com.obvovik.gesturelauncher;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obvovik.gesturelauncher.gesture.GestureOverlayView;

public class GestureDialogWindow extends FrameLayout {

	WindowManager windowManager;

	/**
	 * A copy of the last ACTION_DOWN, held until release to test for a tap.
	 */
	private MotionEvent lastDownEvent;

	/**
	 * isTap records whether the last release was a tap. A press within the double-tap timeout of
	 * that tap sets isDragging, which makes moves reposition the icon.
	 */
	private boolean isDragging;
	private boolean isTap;

	/**
	 * Screen position of the collapsed window's top-left corner.
	 */
	private int iconX;
	private int iconY;

	private int windowWidth;
	private int windowHeight;

	private View gesturesIcon;
	private GestureOverlayView gesturesOverlay;

	private long lastTapTime;
	private final int tapTimeout;
	private final int touchSlop;
	private final int doubleTapTimeout;
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private DialogAlphaHandler handler = new DialogAlphaHandler(this);
	GestureModel gestureModel;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public GestureDialogWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		windowWidth = (int) getResources().getDimension(R.dimen.gesture_dialog_window_width);
		windowHeight = (int) getResources().getDimension(R.dimen.gesture_dialog_window_height);
		AppLog.logDebug(GestureDialogWindow.class,
				"displayWidthPixels:" + displayMetrics.widthPixels
						+ " displayHeightPixels:" + displayMetrics.heightPixels
						+ " GestureDialogWindowWidth:" + windowWidth
						+ " GestureDialogWindowHeight:" + windowHeight);

		gestureModel = ((GestureApplication) context.getApplicationContext()).getGestureModel();
		// A value of -1 marks a position never saved. The default centres the window horizontally
		// below the status bar height and is stored right away. For example, a 1080 pixel display
		// and a 120 pixel window give x 480.
		iconX = gestureModel.prefs.getInt("gesture_icon_x", -1);
		iconY = gestureModel.prefs.getInt("gesture_icon_y", -1);
		if (iconX == -1 || iconY == -1) {
			iconX = (displayMetrics.widthPixels - windowWidth) / 2;
			iconY = (int) getResources().getDimension(R.dimen.status_bar_height);
			SharedPreferences.Editor editor = gestureModel.prefs.edit();
			editor.putInt("gesture_icon_x", iconX);
			editor.putInt("gesture_icon_y", iconY);
			editor.apply();
		}

		tapTimeout = ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
	}

	private void handleTouch(final MotionEvent event) {
		// Raw coordinates are relative to the screen, so they stay correct while the window itself
		// moves under the finger.
		int xPos = (int) event.getRawX();
		int yPos = (int) event.getRawY();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (lastDownEvent != null) {
				lastDownEvent.recycle();
				lastDownEvent = null;
			}
			// The framework reuses the event after dispatch, so a copy is kept, and the old copy
			// is recycled first.
			lastDownEvent = MotionEvent.obtain(event);

			if (handler.hasMessages(1)) {
				handler.removeMessages(1);
			}

			// a press right after a tap starts dragging the icon
			if (isTap && (event.getEventTime() - lastTapTime) <= doubleTapTimeout) {
				isDragging = true;
			} else {
				isDragging = false;
			}

			// When not dragging, the window grows to cover the whole screen from the origin and
			// the icon gives way to the overlay, so the gesture is captured wherever it is drawn.
			if (!isDragging) {
				gesturesIcon.setVisibility(View.GONE);
				WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
				layoutParams.alpha = 1f;
				layoutParams.x = 0;
				layoutParams.y = 0;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = LayoutParams.MATCH_PARENT;
				layoutParams.height = LayoutParams.MATCH_PARENT;
				layoutParams.format = PixelFormat.TRANSPARENT;
				windowManager.updateViewLayout(this, layoutParams);
				gesturesOverlay.setVisibility(View.VISIBLE);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (isDragging) {
				WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
				// The window is centred on the finger, then clamped to the display. On a 1080
				// pixel display with a 120 pixel window, a finger at x 1070 gives 1010, which is
				// clamped to 960.
				layoutParams.x = xPos - windowWidth / 2;
				layoutParams.y = yPos - windowHeight / 2;
				if (layoutParams.x < 0) {
					layoutParams.x = 0;
				} else if (layoutParams.x > displayMetrics.widthPixels - windowWidth) {
					layoutParams.x = displayMetrics.widthPixels - windowWidth;
				}
				if (layoutParams.y < 0) {
					layoutParams.y = 0;
				} else if (layoutParams.y > displayMetrics.heightPixels - windowHeight) {
					layoutParams.y = displayMetrics.heightPixels - windowHeight;
				}
				iconX = layoutParams.x;
				iconY = layoutParams.y;

				layoutParams.alpha = 1f;
				layoutParams.width = windowWidth;
				layoutParams.height = windowHeight;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.format = PixelFormat.TRANSLUCENT;
				windowManager.updateViewLayout(this, layoutParams);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isDragging) {
				// Clearing isTap means the next press after a drag starts a gesture, not another
				// drag.
				isTap = false;
				WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
				layoutParams.x = xPos - windowWidth / 2;
				layoutParams.y = yPos - windowHeight / 2;
				if (layoutParams.x < 0) {
					layoutParams.x = 0;
				} else if (layoutParams.x > displayMetrics.widthPixels - windowWidth) {
					layoutParams.x = displayMetrics.widthPixels - windowWidth;
				}
				if (layoutParams.y < 0) {
					layoutParams.y = 0;
				} else if (layoutParams.y > displayMetrics.heightPixels - windowHeight) {
					layoutParams.y = displayMetrics.heightPixels - windowHeight;
				}
				layoutParams.alpha = 1f;
				layoutParams.width = windowWidth;
				layoutParams.height = windowHeight;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.format = PixelFormat.TRANSLUCENT;
				windowManager.updateViewLayout(this, layoutParams);

				iconX = layoutParams.x;
				iconY = layoutParams.y;
				// Only the drop point is saved to preferences; positions during the move are kept
				// just in the fields.
				SharedPreferences.Editor editor = gestureModel.prefs.edit();
				editor.putInt("gesture_icon_x", iconX);
				editor.putInt("gesture_icon_y", iconY);
				editor.apply();
			} else {
				isTap = GestureMotionUtils.isTap(lastDownEvent, event, tapTimeout, touchSlop);// 判断一次单击事件
				// The tap time is the reference for the double-tap window checked on the next
				// press.
				if (isTap) {
					lastTapTime = event.getEventTime();
				}

				// Any release that is not a drag, whether tap or gesture, collapses the window
				// back to the icon at its saved place.
				gesturesOverlay.setVisibility(View.INVISIBLE);
				WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
				layoutParams.x = iconX;
				layoutParams.y = iconY;
				layoutParams.width = windowWidth;
				layoutParams.height = windowHeight;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.format = PixelFormat.TRANSLUCENT;
				windowManager.updateViewLayout(this, layoutParams);
				gesturesIcon.setVisibility(View.VISIBLE);
			}

			lastDownEvent.recycle();
			lastDownEvent = null;

			handler.sendEmptyMessageDelayed(1, 2000L);
			break;
		default:
			break;
		}
	}

	public void show() {
		// TYPE_SYSTEM_ERROR places the window above other apps, and FLAG_NOT_FOCUSABLE leaves key
		// input to the app below. FLAG_LAYOUT_IN_SCREEN with LEFT|TOP gravity makes x and y screen
		// coordinates.
		final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(windowWidth,
				windowHeight, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		layoutParams.setTitle("GestureStroke");
		layoutParams.x = iconX;
		layoutParams.y = iconY;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.alpha = 1f;
		layoutParams.packageName = getContext().getPackageName();

		windowManager.addView(this, layoutParams);
		handler.sendEmptyMessageDelayed(1, 2000L);
	}

	public void hide() {
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		windowManager.removeView(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Set while this window is attached and cleared again on detach.
		gestureModel.setPendingRecognition(true);
		boolean gestureTipsIsShowed = gestureModel.prefs.getBoolean(
				"is_gesture_icon_tips_showed", false);
		// The tips window appears on each attach until the preference is true, and nothing here
		// sets it.
		if (!gestureTipsIsShowed) {
			GestureIconTipsWindow tipsWindow = (GestureIconTipsWindow) View.inflate(getContext(),
					R.layout.gesture_icon_tips, null);
			tipsWindow.show();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		gestureModel.setPendingRecognition(false);
	}

	@Override
	protected void onFinishInflate() {

		gesturesIcon = findViewById(R.id.gestures_icon);
		gesturesOverlay = (GestureOverlayView) findViewById(R.id.gestures_overlay);
		// The overlay handles gesture actions itself and reports them to a GestureDialogListener
		// bound to this window.
		gesturesOverlay.setHandleGestureActions(true);

		gesturesOverlay.addOnGestureListener(new GestureDialogListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Sees every event on its way to the children and returns false, so the overlay still
		// receives it.
		handleTouch(ev);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once no child has taken a touch, its later events come here without passing through
		// onInterceptTouchEvent.
		handleTouch(event);
		return super.onTouchEvent(event);
	}

}
