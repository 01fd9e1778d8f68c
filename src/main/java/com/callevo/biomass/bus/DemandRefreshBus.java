package com.callevo.biomass.bus;

/**
 * @Description:求购界面信息刷新
 */
public class DemandRefreshBus {}
