package com.obvovik.gesturelauncher;

import android.net.Uri;

/**
 * Holds one content URI constant, which points at the shortcut path.
 */
public final class ShortcutContract {
	public static final Uri CONTENT_URI = Uri.parse("content://com.obvovik.gesturelauncher.settings/shortcut");
}
