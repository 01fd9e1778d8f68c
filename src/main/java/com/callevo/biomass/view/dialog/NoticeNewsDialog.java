package com.callevo.biomass.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callevo.biomass.R;

/**
 * 公告详情：显示公告内容，确定按钮交给调用方（拨打公告电话），取消关闭
 */
public class NoticeNewsDialog extends Dialog {

    private final TextView mContentTv;
    private OnSureButtonClickListener mOnSureButtonClickListener;

    public NoticeNewsDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_notice_news);
        mContentTv = findViewById(R.id.id_tv_content);
        findViewById(R.id.id_tv_cancel).setOnClickListener(v -> dismiss());
        // When a listener is set, the dialog stays open and the listener must dismiss it through
        // the dialog it receives. Without one, the button just closes it.
        findViewById(R.id.id_tv_sure).setOnClickListener(v -> {
            if (mOnSureButtonClickListener != null) {
                mOnSureButtonClickListener.OnSureButtonClickListener(this);
            } else {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Width is 80% of the screen width, e.g. 1080 px gives 864 px.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setContentTxt(String content) {
        mContentTv.setText(content);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        mOnSureButtonClickListener = listener;
    }

    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(NoticeNewsDialog dialog);
    }
}
