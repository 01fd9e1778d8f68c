package com.callevo.biomass.entity.member;

import java.util.List;

/**
 * @Description:会员价格列表
 */
public class MemberPriceListBean {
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
         * No last flag, unlike the other paged results, so one page holds all tiers.
         */
        private List<MemberListBean> content;

        public List<MemberListBean> getContent() {
            return content;
        }

        public void setContent(List<MemberListBean> content) {
            this.content = content;
        }
    }
}
