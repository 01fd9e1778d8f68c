package com.callevo.biomass.entity.member;

/**
 * @Description:我的会员
 */
public class MyMemberBean {
    private String id;
    /**
     * Codes are Strings: "1" open, "2" not open; compare with equals.
     */
    private String openStatus;    // 1 已开通 2 未开通
    private int module;    // 模块id
    private String memberTypeDesc;
    /**
     * "1" limits by time, so startTime and expireTime apply; "2" limits by count, so remainTimes
     * and totalTimes apply.
     */
    private String limitType;    // 1 按时间 2 按条数
    private long startTime;
    private long expireTime;
    /**
     * Both counts are text; parse before use, e.g. remain "3" of total "10" means 7 used.
     */
    private String remainTimes;
    private String totalTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public String getMemberTypeDesc() {
        return memberTypeDesc;
    }

    public void setMemberTypeDesc(String memberTypeDesc) {
        this.memberTypeDesc = memberTypeDesc;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }
}
