package com.callevo.biomass.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 内容由调用方传入的对话框；宽高为 0 时用 WRAP_CONTENT
 */
public class MyDialog extends Dialog {

    public MyDialog(Activity context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // Any value of 0 or less, including MATCH_PARENT (-1), becomes WRAP_CONTENT.
            window.setLayout(width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
