package com.callevo.biomass.entity.businesscard;

import java.util.List;

/**
 * @Description:名片列表
 */
public class BusinessCardListBean {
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
         * This is null, not empty, when the page carries no list.
         */
        private List<BusinessCardBean> content;
        /**
         * This is a primitive, so a response missing the flag reads as false, meaning not the last
         * page.
         */
        private boolean last;    // 是否最后一页

        public List<BusinessCardBean> getContent() {
            return content;
        }

        public void setContent(List<BusinessCardBean> content) {
            this.content = content;
        }

        public boolean getLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
