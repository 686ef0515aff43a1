package com.obvovik.gesturelauncher;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Data holder for one gesture's shortcut: the gesture it belongs to, a numeric type, the launch
 * intent, a label and an icon.
 */
public class GestureAction {
	long gestureId;
	int type;
	Intent intent;
	String label;
	Drawable icon;

	@Override
	public String toString() {
		// The icon is left out of the logged text.
		StringBuilder sb = new StringBuilder();
		sb.append("gestureId:").append(gestureId);
		sb.append(" type:").append(type);
		sb.append(" intent:").append(intent);
		sb.append(" lable:").append(label);
		return sb.toString();
	}
}
