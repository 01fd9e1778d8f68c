package com.callevo.biomass.view;

import android.app.Activity;
import android.widget.ImageView;

import com.callevo.biomass.view.popup.SupplySeekClassifyPopupWindow;

/**
 * 设备供求分类筛选弹窗
 */
public class EquipmentSupplyDemandClassifyPopupWindow extends SupplySeekClassifyPopupWindow {

    public EquipmentSupplyDemandClassifyPopupWindow(Activity activity, ImageView arrow) {
        // TYPE_EQUIPMENT loads the equipment category tree instead of the fuel one.
        super(activity, arrow, TYPE_EQUIPMENT);
    }
}
