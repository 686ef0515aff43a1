package com.obvovik.gesturelauncher;

/**
 * Attributes of a shortcut row in default_shortcut_info.xml, read by index 0, 1, 2; the ids
 * ascend, as obtainStyledAttributes needs.
 */
final class ShortcutAttrs {
    static final int[] ShortcutDef = {R.attr.gestureId, R.attr.type, R.attr.intent};
}
