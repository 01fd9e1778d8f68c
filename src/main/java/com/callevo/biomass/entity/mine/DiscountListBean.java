package com.callevo.biomass.entity.mine;

import java.util.List;

/**
 * @Description:优惠券列表
 */
public class DiscountListBean {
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
         * Null until set, so check it before iterating.
         */
        private List<DiscountBean> content;
        /**
         * Reads false until set.
         */
        private boolean last;    // 是否最后一页

        public List<DiscountBean> getContent() {
            return content;
        }

        public void setContent(List<DiscountBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
