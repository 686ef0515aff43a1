/*
 * Thin wrapper over android.util.Log that writes every message under one fixed tag, prefixed with
 * the caller class's simple name, e.g. "[GestureModel] msg".
 */
package com.obvovik.gesturelauncher;

import android.util.Log;

/*
 * 对android log的类封装了一下
 */
public class AppLog {
    public static void logDebug(@SuppressWarnings("rawtypes") Class cls, String msg) {
        // Debug lines appear only in debug builds, while errors and exceptions are always logged;
        // cls must not be null, since its simple name is read.
        if (BuildConfig.DEBUG) {
            Log.d("XiaoYu", "[" + cls.getSimpleName() + "] " + msg);
        }
    }

    public static void logError(@SuppressWarnings("rawtypes") Class cls, String msg) {
        Log.e("XiaoYu", "[" + cls.getSimpleName() + "] " + msg);
    }

    public static void logException(@SuppressWarnings("rawtypes") Class cls, String msg, Throwable throwable) {
        Log.e("XiaoYu", "[" + cls.getSimpleName() + "] " + msg, throwable);
    }
}
