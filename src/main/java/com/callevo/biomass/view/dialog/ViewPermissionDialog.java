package com.callevo.biomass.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callevo.biomass.R;

/**
 * 无查看权限提示：显示服务器给的提示语，按钮为购买会员、分享查看（可隐藏）、联系客服；
 * 点任一按钮先关闭对话框再回调
 */
public class ViewPermissionDialog extends Dialog {

    private final TextView mMessageTv;
    private final TextView mShareTv;
    private Callback mCallback;

    public ViewPermissionDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_view_permission);
        mMessageTv = findViewById(R.id.id_tv_message);
        mShareTv = findViewById(R.id.id_tv_share);
        // The close icon dismisses without any callback.
        findViewById(R.id.id_iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.id_tv_purchase_member).setOnClickListener(v -> {
            // Every action button dismisses first and then calls the callback if one is set. With
            // none set, the buttons only close the dialog.
            dismiss();
            if (mCallback != null) {
                mCallback.purchaseMember();
            }
        });
        mShareTv.setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) {
                mCallback.share();
            }
        });
        findViewById(R.id.id_tv_contact_service).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) {
                mCallback.contactService();
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Width is 80% of the screen width, e.g. 1080 px gives 864 px.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setMessage(String message) {
        mMessageTv.setText(message);
    }

    public void setBtnShareVisibility(boolean visible) {
        // GONE removes the share button from layout rather than leaving an empty space.
        mShareTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        //联系客服
        void contactService();

        //购买会员
        void purchaseMember();

        //分享查看
        void share();
    }
}
