package com.callevo.biomass.view.dialog;

import android.app.Activity;

import com.elvaza.framelibrary.dialog.RadishDialog;

/**
 * Static helpers only. No state is kept between calls.
 */
public class BaseShowDialog {

    /**
     * 显示等待框并返回它，由调用方在完成后 dismiss()
     */
    public static RadishDialog showWaitForDialog(Activity activity, String msg) {
        // The dialog is shown at once and returned to the caller.
        RadishDialog dialog = new RadishDialog(activity, msg);
        dialog.show();
        return dialog;
    }
}
