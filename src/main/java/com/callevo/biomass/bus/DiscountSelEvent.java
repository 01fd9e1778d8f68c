/*
 * Carries one selected DiscountBean as an event payload; the constructor sets it, and the getter
 * and setter read and replace it.
 */
package com.callevo.biomass.bus;

import com.callevo.biomass.entity.mine.DiscountBean;

/**
 * @Description:优惠券选择event
 */

public class DiscountSelEvent {
    DiscountBean bean;

    public DiscountSelEvent(DiscountBean bean) {
        this.bean = bean;
    }

    public DiscountBean getBean() {
        return bean;
    }

    public void setBean(DiscountBean bean) {
        this.bean = bean;
    }
}
