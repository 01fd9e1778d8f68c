package com.callevo.biomass.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.SelectionStateListAdapter;

import java.util.Arrays;

/**
 * 供求类型筛选弹窗：全部 / 供应 / 求购，回调所选文字，由调用方 dismiss()
 */
public class SupplyDemandPopupWindow extends PopupWindow {

    private final ImageView mArrowIv;
    private OnSupplySeekPopClickListener mListener;

    public SupplyDemandPopupWindow(Activity activity, ImageView arrow) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mArrowIv = arrow;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(() -> mArrowIv.setRotation(0));
        SelectionStateListAdapter adapter = new SelectionStateListAdapter(activity, Arrays.asList("全部", "供应", "求购"));
        adapter.setOnMyItemClickListener((str, id) -> {
            if (mListener != null) {
                mListener.OnSupplySeekPopClickListener(str, id);
            }
        });
        ListView listView = getContentView().findViewById(R.id.id_lv_popup);
        listView.setAdapter(adapter);
    }

    public void setSupplySeekPopClickListener(OnSupplySeekPopClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff);
        mArrowIv.setRotation(180);
    }

    public interface OnSupplySeekPopClickListener {
        void OnSupplySeekPopClickListener(String name, String id);
    }
}
