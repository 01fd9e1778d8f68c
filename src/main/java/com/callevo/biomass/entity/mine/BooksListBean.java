package com.callevo.biomass.entity.mine;

/**
 * @Description:通讯录联系人
 */
public class BooksListBean {
    private String contactName;
    private String phoneNumber;
    /**
     * Only "1" is named; since this is a String, compare with equals, and null matches nothing.
     */
    private String isRegister;    // 1 已注册

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }
}
