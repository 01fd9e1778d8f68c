package com.callevo.biomass.view.dialog;

import android.app.Activity;

/**
 * 发布/修改设备供求时选择分类
 */
public class EquipmentSupplyDemandClassDialog extends FuelSupplyDemandClassDialog {

    public EquipmentSupplyDemandClassDialog(Activity activity) {
        // Type "2" loads equipment categories through the shared CategoryLists.
        super(activity, "2");
    }
}
