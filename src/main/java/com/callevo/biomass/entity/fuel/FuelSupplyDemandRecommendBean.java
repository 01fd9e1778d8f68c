package com.callevo.biomass.entity.fuel;

import java.util.List;

/**
 * @Description:燃料供求推荐
 */
public class FuelSupplyDemandRecommendBean {
    private String code;
    /**
     * A plain list with no last flag, so recommendations are not paged.
     */
    private List<FuelSupplyDemandBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FuelSupplyDemandBean> getData() {
        return data;
    }

    public void setData(List<FuelSupplyDemandBean> data) {
        this.data = data;
    }
}
