package com.callevo.biomass.entity.user;

import java.util.List;

/**
 * @Description:身份列表
 */
public class UserTypeBean {
    /**
     * Status is a String; compare it with equals.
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
     * 分页数据
     */
    public static class DataBean {
        /**
         * Stays null, not an empty list, when the JSON has no content field.
         */
        private List<UserType> content;

        public List<UserType> getContent() {
            return content;
        }

        public void setContent(List<UserType> content) {
            this.content = content;
        }
    }
}
