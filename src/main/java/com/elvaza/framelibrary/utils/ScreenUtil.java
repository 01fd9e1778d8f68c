package com.elvaza.framelibrary.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getDisplayWidth(Context context) {
        // Read from the current resources, so the value follows orientation changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
