package com.callevo.biomass.bus;

/**
 * @Description:更改管理者bus
 */
public class AdministratorsBus {}
