package com.callevo.biomass.entity.member;

/**
 * @Description:会员价格档位
 */
public class MemberListBean {
    private String id;
    private String desc;
    /**
     * Prices are doubles, so sums can pick up binary error: 0.1 + 0.2 gives 0.30000000000000004.
     * Round before showing or comparing.
     */
    private double priceDisc;    // 折后价
    private double priceOrig;    // 原价
    /**
     * Days; times below is the count of entries instead, and either may be 0 when unset.
     */
    private int duration;    // 时长(天)
    private int times;    // 条数
    private int memberTypeCode;
    /**
     * Display text for times and duration; it is not derived from the numbers here, so the two can
     * disagree.
     */
    private String timesDesc;
    private String durationDesc;
    /**
     * Screen selection state, not tier data; it reads false until set.
     */
    private boolean selection;    // 界面选中状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getPriceDisc() {
        return priceDisc;
    }

    public void setPriceDisc(double priceDisc) {
        this.priceDisc = priceDisc;
    }

    public double getPriceOrig() {
        return priceOrig;
    }

    public void setPriceOrig(double priceOrig) {
        this.priceOrig = priceOrig;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getMemberTypeCode() {
        return memberTypeCode;
    }

    public void setMemberTypeCode(int memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }

    public String getTimesDesc() {
        return timesDesc;
    }

    public void setTimesDesc(String timesDesc) {
        this.timesDesc = timesDesc;
    }

    public String getDurationDesc() {
        return durationDesc;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
