package com.callevo.biomass.entity.equipment;

import java.util.List;

/**
 * @Description:设备供求推荐
 */
public class EquipmentSupplyDemandRecommendBean {
    private String code;
    /**
     * A plain list with no last flag, so recommendations are not paged like the list result.
     */
    private List<EquipmentSupplyDemandBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<EquipmentSupplyDemandBean> getData() {
        return data;
    }

    public void setData(List<EquipmentSupplyDemandBean> data) {
        this.data = data;
    }
}
