package com.callevo.biomass.entity.equipment;

import java.io.Serializable;

/**
 * @Description:设备供求详情
 */
public class EquipmentSupplyDemandDetailsBean implements Serializable {
    /**
     * Keeping this fixed lets forms written before a field was added still read back; change it
     * only to reject old forms.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    /**
     * Serializing this object also serializes data, so DataBean must stay Serializable or writing
     * a non-null data throws NotSerializableException.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Full record for one equipment listing: the list item's fields plus condition, remark,
     * contact, share and category data.
     */
    public static class DataBean implements Serializable {
        /**
         * Fixed for the same reason as the outer class; it is versioned on its own.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        /**
         * Kept as a String like the list item's type, so compare with equals, not ==.
         */
        private String equipmentSupplyType;
        /**
         * Only 1 is named; an unset int reads as 0.
         */
        private int status;    // 1 启用
        private String title;
        private String pic;
        private String videoUrl;
        private String videoPic;
        private String district;
        /**
         * Text, not a number; parse before comparing or summing prices.
         */
        private String totalPrice;
        private String oldAndNewDegree;
        private long updateTime;
        private String remark;
        private String userName;
        /**
         * Personal contact data; it is written out with the rest of this object whenever the
         * object is serialized.
         */
        private String userPhone;
        private String userCompany;
        /**
         * A primitive, so it reads false until set, the same as not collected.
         */
        private boolean collect;    // 是否已收藏
        private String shareContent;
        private String shareUrl;
        private String shareTitle;
        /**
         * category holds the id and categoryDesc its display text; change both together so they
         * stay in step.
         */
        private String category;    // 分类id
        private String categoryDesc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getOldAndNewDegree() {
            return oldAndNewDegree;
        }

        public void setOldAndNewDegree(String oldAndNewDegree) {
            this.oldAndNewDegree = oldAndNewDegree;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserCompany() {
            return userCompany;
        }

        public void setUserCompany(String userCompany) {
            this.userCompany = userCompany;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryDesc() {
            return categoryDesc;
        }

        public void setCategoryDesc(String categoryDesc) {
            this.categoryDesc = categoryDesc;
        }
    }
}
