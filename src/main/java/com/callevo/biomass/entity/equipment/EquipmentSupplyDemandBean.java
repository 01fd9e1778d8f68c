package com.callevo.biomass.entity.equipment;

/**
 * @Description:设备供求
 */
public class EquipmentSupplyDemandBean {
    private String id;
    /**
     * Type codes are Strings, so compare with equals against "9" (sell) or "10" (buy); no other
     * value is named here.
     */
    private String equipmentSupplyType;    // 9 出售 10 求购
    private String title;
    /**
     * Split on commas to get each picture address; an unset field is null, not an empty list.
     */
    private String pic;    // 逗号分隔的图片地址
    private String videoUrl;
    private String district;
    private long updateTime;
    /**
     * Kept as text, so it is shown as given and must be parsed before any arithmetic.
     */
    private String totalPrice;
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

    public String getEquipmentSupplyType() {
        return equipmentSupplyType;
    }

    public void setEquipmentSupplyType(String equipmentSupplyType) {
        this.equipmentSupplyType = equipmentSupplyType;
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

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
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
