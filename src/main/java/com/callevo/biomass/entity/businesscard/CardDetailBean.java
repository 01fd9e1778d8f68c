package com.callevo.biomass.entity.businesscard;

import java.io.Serializable;

/**
 * @Description:名片/企业详情
 */
public class CardDetailBean implements Serializable {
    /**
     * This is fixed at 1L. Adding fields without changing it lets older serialized copies still
     * load, with the new fields left null.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This must stay Serializable too, or serializing the outer bean throws
     * NotSerializableException whenever data is set.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String avatarUrl;
        private String name;
        private String userType;
        /**
         * phone is kept exactly as the server sends it. No format is checked here.
         */
        private String phone;
        private String companyName;
        private String district;
        private String mainProducts;
        private String scale;
        private String companyPic;
        private String enterpriseIntroduction;
        private String productPic;    // 逗号分隔的图片地址
        private String testReport;    // 逗号分隔的图片地址
        /**
         * The share URL is taken from the response as-is. It is null when the server omits it.
         */
        private String manufacturerDetailsShareUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public String getCompanyPic() {
            return companyPic;
        }

        public void setCompanyPic(String companyPic) {
            this.companyPic = companyPic;
        }

        public String getEnterpriseIntroduction() {
            return enterpriseIntroduction;
        }

        public void setEnterpriseIntroduction(String enterpriseIntroduction) {
            this.enterpriseIntroduction = enterpriseIntroduction;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getTestReport() {
            return testReport;
        }

        public void setTestReport(String testReport) {
            this.testReport = testReport;
        }

        public String getManufacturerDetailsShareUrl() {
            return manufacturerDetailsShareUrl;
        }

        public void setManufacturerDetailsShareUrl(String manufacturerDetailsShareUrl) {
            this.manufacturerDetailsShareUrl = manufacturerDetailsShareUrl;
        }
    }
}
