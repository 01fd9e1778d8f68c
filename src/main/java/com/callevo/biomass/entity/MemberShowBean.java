package com.callevo.biomass.entity;

/**
 * @Description:会员展示配置(是否显示有供有求会员)
 */
public class MemberShowBean {
    /**
     * This is stored through JGApplication.setMemberShowBean.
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
     * Both flags are primitives and read as false when the response omits them.
     */
    public static class DataBean {
        private boolean supdemMember;    // 燃料有供有求会员
        private boolean equipmentSupdemMember;    // 设备有供有购会员

        public boolean isSupdemMember() {
            return supdemMember;
        }

        public void setSupdemMember(boolean supdemMember) {
            this.supdemMember = supdemMember;
        }

        public boolean isEquipmentSupdemMember() {
            return equipmentSupdemMember;
        }

        public void setEquipmentSupdemMember(boolean equipmentSupdemMember) {
            this.equipmentSupdemMember = equipmentSupdemMember;
        }
    }
}
