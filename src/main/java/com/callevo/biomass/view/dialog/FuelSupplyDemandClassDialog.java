package com.callevo.biomass.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.callevo.biomass.R;
import com.callevo.biomass.view.popup.SupplySeekClassifyPopupWindow;

/**
 * 发布/修改燃料供求时选择分类：选中后关闭并回调分类 id 和名称（"全部" 的 id 为 ""）
 */
public class FuelSupplyDemandClassDialog extends Dialog {

    private OnOfferClassDialogClickListener mListener;

    public FuelSupplyDemandClassDialog(Activity activity) {
        // Type "1" selects fuel categories.
        this(activity, "1");
    }

    /**
     * @param type 分类类型：1 燃料，2 设备
     */
    protected FuelSupplyDemandClassDialog(Activity activity, String type) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_class);
        findViewById(R.id.id_tv_cancel).setOnClickListener(v -> dismiss());
        // Uses the dialog row layout. The CategoryLists is reachable only through the list
        // listeners it registers.
        new SupplySeekClassifyPopupWindow.CategoryLists(activity, type, findViewById(R.id.id_lv_root),
                findViewById(R.id.id_lv_child), true, (id, name) -> {
            // Dismisses first. The listener is optional; a pick made without one only closes the
            // dialog.
            dismiss();
            if (mListener != null) {
                mListener.onClassClick(id, name);
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Anchored to the bottom at full width, with height following the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Can be set after construction, because the pick callback reads mListener only when a
     * category is chosen.
     */
    public void setOfferClassDialogClickListener(OnOfferClassDialogClickListener listener) {
        mListener = listener;
    }

    public interface OnOfferClassDialogClickListener {
        void onClassClick(String id, String name);
    }
}
