package com.callevo.biomass.entity;

/**
 * @Description:支付宝下单结果
 */
public class SaveAlipayOrderBean {
}
