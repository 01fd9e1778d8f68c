package com.callevo.biomass.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.callevo.biomass.R;

import java.util.List;

/**
 * 底部选择列表：点一项后关闭并回调它的下标
 */
public class ListBottomDialog extends Dialog {

    /**
     * Kept only to build the adapter in setList.
     */
    private final Activity mActivity;
    private final ListView mListView;
    private Callback mCallback;

    public ListBottomDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        mActivity = activity;
        setContentView(R.layout.dialog_list_bottom);
        mListView = findViewById(R.id.id_lv_list);
        // Dismisses before the callback. The position is the index in the list last passed to
        // setList.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mCallback != null) {
                mCallback.onItemClick(position);
            }
        });
        // Cancel dismisses without calling the callback.
        findViewById(R.id.id_tv_cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setList(List<String> list) {
        // Each call replaces the whole adapter, so positions always match the newest list.
        mListView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.dialog_list_bottom_item, list));
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClick(int position);
    }
}
