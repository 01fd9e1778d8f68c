package com.callevo.biomass.bus;

/**
 * @Description:报价界面信息刷新
 */
public class OfferRefreshBus {}
