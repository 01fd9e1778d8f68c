package com.elvaza.framelibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class UiManager {

    public static void startActivity(Activity activity, Class<?> cls) {
        // Started from an activity, so no FLAG_ACTIVITY_NEW_TASK is needed and the new page joins
        // the caller's task.
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * The bundle is copied into the intent's extras; null means no extras.
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
