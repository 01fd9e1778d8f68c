package com.callevo.biomass.entity.fuel;

import java.util.List;

/**
 * @Description:燃料供求列表
 */
public class FuelSupplyDemandListBean {
    private String code;
    /**
     * Only this wrapper carries a message; the other list results here have code and data only.
     */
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
     * 分页数据
     */
    public static class DataBean {
        /**
         * Null until set, so check it before iterating.
         */
        private List<FuelSupplyDemandBean> content;
        /**
         * Reads false until set; callers that page until last is true keep asking if it is never
         * set.
         */
        private boolean last;    // 是否最后一页

        public List<FuelSupplyDemandBean> getContent() {
            return content;
        }

        public void setContent(List<FuelSupplyDemandBean> content) {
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
