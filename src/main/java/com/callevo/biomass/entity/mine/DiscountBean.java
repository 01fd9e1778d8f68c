package com.callevo.biomass.entity.mine;

/**
 * @Description:优惠券
 */
public class DiscountBean {
    private String id;
    /**
     * Amount kept as text; parse before subtracting it from a price.
     */
    private String amountOfMoney;    // 优惠金额
    /**
     * The unit here is days, not money.
     */
    private String useThreshold;    // 使用门槛(天)
    /**
     * Only "0" is named; compare with equals since this is a String.
     */
    private String useStatus;    // 0 未使用
    /**
     * Milliseconds kept as text; parse to long first. "86400000" is one day.
     */
    private String termOfValidity;    // 有效期(毫秒)

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmountOfMoney() {
        return amountOfMoney;
    }

    public void setAmountOfMoney(String amountOfMoney) {
        this.amountOfMoney = amountOfMoney;
    }

    public String getUseThreshold() {
        return useThreshold;
    }

    public void setUseThreshold(String useThreshold) {
        this.useThreshold = useThreshold;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getTermOfValidity() {
        return termOfValidity;
    }

    public void setTermOfValidity(String termOfValidity) {
        this.termOfValidity = termOfValidity;
    }
}
