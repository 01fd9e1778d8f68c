package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.widget.Toast;

import com.callevo.biomass.config.JGApplication;

public class ToastUtil {

    public static void showShort(Context context, String msg) {
        // The application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Without a Context the application context is used.
     */
    public static void showShort(String msg) {
        // JGApplication.context must already be set when this is called.
        showShort(JGApplication.context, msg);
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the number itself (callers pass an upload result code), not a string resource.
     */
    public static void showLong(Context context, int value) {
        showLong(context, String.valueOf(value));
    }
}
