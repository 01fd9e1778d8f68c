package com.callevo.biomass.entity.user;

/**
 * @Description:用户信息
 */
public class UserDetailsBean {
    /**
     * Status is a String, so compare it with equals, not with ==.
     */
    private String code;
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
     * Profile fields as the server sends them. Every field except the recommendation switch is
     * text, so numeric-looking values such as role stay strings.
     */
    public static class DataBean {
        private String name;
        private String avatarUrl;
        private String phone;
        private String district;    // 省/市/区
        /**
         * Kept as a string, so the admin check must compare with "2" as text, not as a number.
         */
        private String role;    // 2 管理员
        private String companyName;
        private String userType;
        private String scale;
        private String companyDetails;
        private String detailedAddress;
        private String mainProducts;
        /**
         * A primitive boolean, so when the JSON omits this field it reads as false rather than
         * null.
         */
        private boolean personalizedRecommendationStatus;    // 个性化推荐开关

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public String getCompanyDetails() {
            return companyDetails;
        }

        public void setCompanyDetails(String companyDetails) {
            this.companyDetails = companyDetails;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public String getMainProducts() {
            return mainProducts;
        }

        public void setMainProducts(String mainProducts) {
            this.mainProducts = mainProducts;
        }

        /**
         * The is prefix follows the boolean bean convention. The JSON property name is derived
         * from this getter and its setter, so renaming them changes the mapping.
         */
        public boolean isPersonalizedRecommendationStatus() {
            return personalizedRecommendationStatus;
        }

        public void setPersonalizedRecommendationStatus(boolean personalizedRecommendationStatus) {
            this.personalizedRecommendationStatus = personalizedRecommendationStatus;
        }
    }
}
