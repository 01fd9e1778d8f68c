package com.elvaza.framelibrary.utils;

import android.os.SystemClock;

/**
 * 防止连续点击：全局一个时间窗口，不区分控件
 */
public class NoDoubleClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * Returns true when called again within 500 ms of the last accepted click; the accepted click
     * starts the next window.
     */
    public static synchronized boolean isDoubleClick() {
        // elapsedRealtime is monotonic, so changing the wall clock does not move the window.
        long now = SystemClock.elapsedRealtime();
        // Zero means no click has been accepted yet; rejected clicks do not extend the window.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
