/*
 * Chains tip animations: when one animator ends, the window's next animator is started. Which
 * animator runs next depends on what nextAnimator holds at that moment.
 */
package com.obvovik.gesturelauncher;

import android.animation.Animator;

class TipsAnimatorListener extends AnimatorListenerBase {
	final GestureIconTipsWindow window;

	TipsAnimatorListener(GestureIconTipsWindow window) {
		super(window);
		this.window = window;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		window.nextAnimator.start();
	}
}
