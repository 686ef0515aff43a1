package com.obvovik.gesturelauncher;

import android.animation.Animator;

/**
 * An animator listener of the tips window that does nothing until a subclass says otherwise.
 */
abstract class AnimatorListenerBase implements Animator.AnimatorListener {

    AnimatorListenerBase(GestureIconTipsWindow window) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
