package com.callevo.biomass.utlis;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    /**
     * Bound to the main looper, so posted work runs on the UI thread from any caller.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行（投递到主线程队列）
     */
    public static void runInUiThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs later and never inline.
        HANDLER.post(runnable);
    }
}
