package com.callevo.biomass.entity.advertisement;

import java.util.List;

/**
 * @Description:广告列表
 */
public class AdvertisementListBean {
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
         * Only the content list is mapped from the page. Unlike BusinessCardListBean, there is no
         * last-page flag.
         */
        private List<AdvertisementBean> content;

        public List<AdvertisementBean> getContent() {
            return content;
        }

        public void setContent(List<AdvertisementBean> content) {
            this.content = content;
        }
    }
}
