package com.callevo.biomass.bus;

/**
 * @Description: 订单提交bus
 */

public class OrderCommitEvent {
}
