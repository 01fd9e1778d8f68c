package com.callevo.biomass.entity.fuel;

/**
 * @Description:燃料供求
 */
public class FuelSupplyDemandBean {
    private String id;
    /**
     * Codes are Strings: "2" supply, "4" buy; compare with equals. These differ from the equipment
     * codes.
     */
    private String supplyType;    // 2 供应 4 求购
    private String title;
    /**
     * Split on commas to get each picture address; an unset field is null.
     */
    private String pic;    // 逗号分隔的图片地址
    private String videoUrl;
    private String district;
    private long updateTime;
    /**
     * Quantity kept as text; parse before any arithmetic.
     */
    private String count;
    /**
     * Only 1 and 99 are named; an unset int reads as 0, which matches neither.
     */
    private int status;    // 1 启用 99 删除
    private boolean top;    // 是否置顶

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
