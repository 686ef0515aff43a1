/*
 * Shows a strip of hints in a system overlay window placed under the floating icon's stored
 * position. Inflation builds two fade-in animators, one per hint image, and wires up the dismiss
 * button. show() attaches the window and starts the first fade, and dismiss() stops both fades
 * before detaching the window. The view must come from inflation before show() runs, because the
 * animators are only created in onFinishInflate.
 */
package com.obvovik.gesturelauncher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Hints shown over other apps just below the floating icon, each hint image faded in in turn,
 * until its button dismisses them.
 */
public class GestureIconTipsWindow extends LinearLayout {
    private final WindowManager windowManager;
    GestureModel gestureModel;
    private Animator firstAnimator;
    Animator nextAnimator;

    public GestureIconTipsWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        gestureModel = ((GestureApplication) context.getApplicationContext()).getGestureModel();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView dragTip = (ImageView) findViewById(R.id.tips_drag);
        ImageView drawTip = (ImageView) findViewById(R.id.tips_draw);
        // Each fade takes alpha from 0 to 1 over 1500 ms; the drag hint fades first and the draw
        // hint second.
        firstAnimator = ObjectAnimator.ofFloat(dragTip, "alpha", 0f, 1f).setDuration(1500);
        firstAnimator.addListener(new TipsVisibilityListener(this, dragTip));
        firstAnimator.addListener(new TipsAnimatorListener(this));
        nextAnimator = ObjectAnimator.ofFloat(drawTip, "alpha", 0f, 1f).setDuration(1500);
        nextAnimator.addListener(new TipsVisibilityListener(this, drawTip));
        findViewById(R.id.tips_ok).setOnClickListener(new TipsDismissListener(this));
    }

    public void show() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // With LEFT|TOP gravity, y counts down from the top of the screen, so the strip sits one
        // dialog-window height below the icon's saved y. With no saved value, it sits that height
        // below the top edge.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.y = gestureModel.prefs.getInt("gesture_icon_y", 0)
                + (int) getResources().getDimension(R.dimen.gesture_dialog_window_height);
        // The view is attached before its fade starts, so the animation runs on a window that is
        // already on screen.
        windowManager.addView(this, layoutParams);
        firstAnimator.start();
    }

    public void dismiss() {
        // Cancelling the first hint ends it, which starts the next one: that is cancelled after.
        firstAnimator.cancel();
        nextAnimator.cancel();
        windowManager.removeView(this);
    }
}
