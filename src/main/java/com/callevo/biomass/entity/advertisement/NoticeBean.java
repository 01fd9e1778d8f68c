package com.callevo.biomass.entity.advertisement;

/**
 * @Description:公告
 */
public class NoticeBean {
    /**
     * Only title and userPhone are kept from each notice.
     */
    private String title;
    private String userPhone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
