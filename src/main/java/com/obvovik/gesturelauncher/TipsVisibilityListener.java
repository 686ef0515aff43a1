/*
 * Animation listener that shows the image when the animation starts and hides it with INVISIBLE
 * when it ends, so the view keeps its layout space between runs. The window is also handed to the
 * base listener.
 */
package com.obvovik.gesturelauncher;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

class TipsVisibilityListener extends AnimatorListenerBase {
    ImageView imageView;
    final GestureIconTipsWindow window;

    public TipsVisibilityListener(GestureIconTipsWindow window, ImageView imageView) {
        super(window);
        this.window = window;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        imageView.setVisibility(View.VISIBLE);
    }
}
