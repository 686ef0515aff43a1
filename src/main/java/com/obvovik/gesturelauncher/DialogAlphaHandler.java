/*
 * Handles messages for the gesture dialog window. Message code 1 sets the window's alpha to 0.6
 * and pushes the new layout parameters through the window's window manager.
 */
package com.obvovik.gesturelauncher;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

class DialogAlphaHandler extends Handler {
	/**
	 * Held weakly so a queued message does not keep the window alive. Once the window is
	 * collected, the message does nothing.
	 */
	private WeakReference windowRef;

	public DialogAlphaHandler(GestureDialogWindow window) {
		windowRef = new WeakReference(window);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 设置窗体透明度
			GestureDialogWindow window = (GestureDialogWindow) windowRef.get();
			if (window != null) {
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
				lp.alpha = 0.6F;
				window.windowManager.updateViewLayout(window, lp);
			}
			break;
		}
	}
}
