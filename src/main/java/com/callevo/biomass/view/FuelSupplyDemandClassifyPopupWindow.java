package com.callevo.biomass.view;

import android.app.Activity;
import android.widget.ImageView;

import com.callevo.biomass.view.popup.SupplySeekClassifyPopupWindow;

/**
 * 燃料供求分类筛选弹窗
 */
public class FuelSupplyDemandClassifyPopupWindow extends SupplySeekClassifyPopupWindow {

    public FuelSupplyDemandClassifyPopupWindow(Activity activity, ImageView arrow) {
        // TYPE_FUEL is also the type used by the parent's single-type constructor.
        super(activity, arrow, TYPE_FUEL);
    }
}
