package com.callevo.biomass.bus;

/**
 * @Description:有供有求界面信息刷新
 */
public class SupplyDemandRefreshBus {}
