package com.callevo.biomass.entity.member;

import java.util.List;

/**
 * @Description:单条购买价格列表
 */
public class SingleMemberPriceListBean {
    private String code;
    /**
     * Unlike the tier list, data is a bare list, not a paged object with content.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String memberTypeDesc;
        /**
         * Doubles, so round before showing; binary error can appear in sums.
         */
        private double priceDisc;
        private double priceOrig;

        public String getMemberTypeDesc() {
            return memberTypeDesc;
        }

        public void setMemberTypeDesc(String memberTypeDesc) {
            this.memberTypeDesc = memberTypeDesc;
        }

        public double getPriceDisc() {
            return priceDisc;
        }

        public void setPriceDisc(double priceDisc) {
            this.priceDisc = priceDisc;
        }

        public double getPriceOrig() {
            return priceOrig;
        }

        public void setPriceOrig(double priceOrig) {
            this.priceOrig = priceOrig;
        }
    }
}
