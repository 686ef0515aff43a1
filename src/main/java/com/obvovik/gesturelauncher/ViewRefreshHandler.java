/*
 * Redraws a gesture detail view when message code 1 arrives. The view is held weakly, so pending
 * messages neither keep it alive nor act once it is collected.
 */
package com.obvovik.gesturelauncher;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ViewRefreshHandler extends Handler {
	private WeakReference viewRef;

	public ViewRefreshHandler(GestureDetailView view) {
		viewRef = new WeakReference(view);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (viewRef != null && viewRef.get() != null) {
				((GestureDetailView) viewRef.get()).invalidate();
			}
		}
	}
}
