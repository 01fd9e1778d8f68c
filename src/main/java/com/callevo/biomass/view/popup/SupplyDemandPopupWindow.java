package com.callevo.biomass.view.popup;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.SelectionStateListAdapter;

import java.util.Arrays;

/**
 * 供求类型筛选弹窗：全部 / 供应 / 求购，回调所选文字，由调用方 dismiss()
 */
public class SupplyDemandPopupWindow extends DropDownPopupWindow {

    private OnSupplySeekPopClickListener mListener;

    public SupplyDemandPopupWindow(Activity activity, ImageView arrow) {
        super(activity, R.layout.popup_list, arrow);
        // Fixed list whose order sets the positions the adapter reports.
        SelectionStateListAdapter adapter = new SelectionStateListAdapter(activity, Arrays.asList("全部", "供应", "求购"));
        adapter.setOnMyItemClickListener((str, id) -> {
            if (mListener != null) {
                // Passes the adapter's text and id through unchanged. Clicks do nothing until a
                // listener is set.
                mListener.OnSupplySeekPopClickListener(str, id);
            }
        });
        ListView listView = getContentView().findViewById(R.id.id_lv_popup);
        listView.setAdapter(adapter);
    }

    public void setSupplySeekPopClickListener(OnSupplySeekPopClickListener listener) {
        mListener = listener;
    }

    public interface OnSupplySeekPopClickListener {
        void OnSupplySeekPopClickListener(String name, String id);
    }
}
