package com.callevo.biomass.ui.activity.equipment;

import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandReportActivity;

/**
 * 设备供求举报（投诉）：与燃料举报相同，只是举报的是设备供求。
 */
public class EquipmentSupplyDemandReportActivity extends FuelSupplyDemandReportActivity {

    /**
     * Parameter name the inherited complaint form uses for the reported record's id.
     */
    @Override
    protected String idKey() {
        return "equipmentSupplyId";
    }

    @Override
    protected String complainPath() {
        return InterfaceUrl.EQUIPMENT_SUPPLY_COMPLAIN;
    }
}
