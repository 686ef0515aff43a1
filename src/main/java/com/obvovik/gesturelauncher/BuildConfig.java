package com.obvovik.gesturelauncher;

/**
 * Build settings; this build logs debug messages.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
