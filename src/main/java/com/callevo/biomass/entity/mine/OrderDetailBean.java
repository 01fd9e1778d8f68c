package com.callevo.biomass.entity.mine;

/**
 * @Description:订单详情结果
 */
public class OrderDetailBean {
    private String code;
    /**
     * Null until set, so check it before reading fields.
     */
    private OrderBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }
}
