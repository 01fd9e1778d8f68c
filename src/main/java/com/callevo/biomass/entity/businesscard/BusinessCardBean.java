package com.callevo.biomass.entity.businesscard;

/**
 * @Description:名片/企业
 */
public class BusinessCardBean {
    /**
     * The card carries both id and userId. Neither is derived from the other here, so each must
     * come from the response.
     */
    private String id;
    private String userId;
    private String avatarUrl;
    private String name;
    private String userType;
    private String companyName;
    private String district;
    private String mainProducts;
    private String mainBusiness;
    /**
     * scale is free text, not a number.
     */
    private String scale;
    /**
     * This is a primitive flag, so a response without it reads as not pinned. The getter is
     * getManufactorTop, not isManufactorTop.
     */
    private boolean manufactorTop;    // 是否置顶厂家

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getMainProducts() {
        return mainProducts;
    }

    public void setMainProducts(String mainProducts) {
        this.mainProducts = mainProducts;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public boolean getManufactorTop() {
        return manufactorTop;
    }

    public void setManufactorTop(boolean manufactorTop) {
        this.manufactorTop = manufactorTop;
    }
}
