package com.callevo.biomass.entity.advertisement;

/**
 * @Description:广告
 */
public class AdvertisementBean {
    /**
     * String fields are null when missing from the response. Nothing here supplies defaults.
     */
    private String id;
    private String title;
    private String linkUrl;
    private String userPhone;
    private String userId;
    /**
     * jumpType is an int and reads 0 when the response omits it. Its meaning is decided by the
     * code that reads it.
     */
    private int jumpType;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
