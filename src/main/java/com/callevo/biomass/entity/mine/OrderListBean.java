package com.callevo.biomass.entity.mine;

import java.util.List;

/**
 * @Description:订单列表
 */
public class OrderListBean {
    /**
     * No code field, unlike the other results here, so only data is read from it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ContentBean> content;
        /**
         * Reads false until set.
         */
        private boolean last;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        /**
         * Reached as OrderListBean.DataBean.ContentBean; a shorter summary than OrderBean, adding
         * id, status text and create time.
         */
        public static class ContentBean {
            private String id;
            private String memberTypeDesc;
            private String userName;
            private String userPhone;
            private String dealStatusDesc;
            private long createTime;
            /**
             * Read together with couponPrice; both are set separately here, so they can disagree.
             */
            private boolean useCoupons;    // 是否使用优惠券
            /**
             * Prices are text; parse before any arithmetic.
             */
            private String paidPrice;
            private String couponPrice;
            /**
             * Reads false until set, the same as not confirmed.
             */
            private boolean confirm;    // 是否已确认

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMemberTypeDesc() {
                return memberTypeDesc;
            }

            public void setMemberTypeDesc(String memberTypeDesc) {
                this.memberTypeDesc = memberTypeDesc;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getDealStatusDesc() {
                return dealStatusDesc;
            }

            public void setDealStatusDesc(String dealStatusDesc) {
                this.dealStatusDesc = dealStatusDesc;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public boolean isUseCoupons() {
                return useCoupons;
            }

            public void setUseCoupons(boolean useCoupons) {
                this.useCoupons = useCoupons;
            }

            public String getPaidPrice() {
                return paidPrice;
            }

            public void setPaidPrice(String paidPrice) {
                this.paidPrice = paidPrice;
            }

            public String getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(String couponPrice) {
                this.couponPrice = couponPrice;
            }

            public boolean isConfirm() {
                return confirm;
            }

            public void setConfirm(boolean confirm) {
                this.confirm = confirm;
            }
        }
    }
}
