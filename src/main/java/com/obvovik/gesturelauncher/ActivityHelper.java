/*
 * Turns the action bar's up arrow on or off only when running on Honeycomb (API 11) or later; on
 * older versions the call does nothing.
 */
package com.obvovik.gesturelauncher;

import android.app.Activity;
import android.os.Build;

/**只在Honeycomb及以上版本调用ActionBarHelper
 */
public class ActivityHelper {
    public static void setHomeUpEnabled(final Activity activity, boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBarHelper.setHomeUpEnabled(activity, enabled);
        }
    }
}
