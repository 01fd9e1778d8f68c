package com.elvaza.framelibrary.dialog;

import android.content.Context;
import android.app.Dialog;
import android.widget.TextView;

import com.elvaza.framelibrary.R;

/**
 * 等待框：转圈加一行文字，不能被返回键或点外部关闭，只能由代码 dismiss()
 */
public class RadishDialog extends Dialog {

    public RadishDialog(Context context, String msg) {
        super(context, R.style.FrameWaitDialog);
        setContentView(R.layout.frame_dialog_wait);
        // setContentView must come first, and the layout needs frame_wait_message, or setText
        // fails on null.
        TextView messageTv = findViewById(R.id.frame_wait_message);
        messageTv.setText(msg);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
