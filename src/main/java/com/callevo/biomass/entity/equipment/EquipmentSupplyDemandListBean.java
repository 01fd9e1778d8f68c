package com.callevo.biomass.entity.equipment;

import java.util.List;

/**
 * @Description:设备供求列表
 */
public class EquipmentSupplyDemandListBean {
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
        private List<EquipmentSupplyDemandBean> content;
        /**
         * Reads false until set; callers that page until last is true keep asking if it is never
         * set.
         */
        private boolean last;    // 是否最后一页

        public List<EquipmentSupplyDemandBean> getContent() {
            return content;
        }

        public void setContent(List<EquipmentSupplyDemandBean> content) {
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
