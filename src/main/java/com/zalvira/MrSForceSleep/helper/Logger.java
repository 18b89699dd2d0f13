/*
 * Writes debug and error messages under one fixed tag, and writes nothing while the static enabled
 * flag is false.
 */
package com.zalvira.MrSForceSleep.helper;

import android.util.Log;

public final class Logger {
    public static boolean enabled = true;

    public static void logDebug(String msg) {
        if (enabled)
            Log.d("log_3", msg);
    }

    public static void logError(String msg) {
        if (enabled)
            Log.e("log_3", msg);
    }
}
