package com.callevo.biomass.bus;

/**
 * @Description:供应界面信息刷新
 */
public class SupplyRefreshBus {}
