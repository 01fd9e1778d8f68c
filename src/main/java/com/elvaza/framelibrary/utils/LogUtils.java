package com.elvaza.framelibrary.utils;

import android.util.Log;

/**
 * 日志工具类，所有日志使用同一个 tag
 */
public class LogUtils {
    private static final String TAG = "framelibrary";

    public static void i(String msg) {
        // String.valueOf logs a null message as "null" instead of passing null to Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
