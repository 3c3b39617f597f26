// Stand-in for SafeDK's injected logger (part of an ad service, not rebuilt): writes to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
