package com.callevo.biomass.bus;

/**
 * @Description:主界面切换fragment event(3 设备)
 */
public class MinaSwitchFragmentBus {
    /**
     * Only 3 is documented. Other values pass through unchecked.
     */
    int type;

    public MinaSwitchFragmentBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
