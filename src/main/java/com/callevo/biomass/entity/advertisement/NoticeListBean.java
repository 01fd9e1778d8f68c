package com.callevo.biomass.entity.advertisement;

import java.util.List;

/**
 * @Description:公告列表
 */
public class NoticeListBean {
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
         * This is null, not empty, when the page carries no list. There is no last-page flag here.
         */
        private List<NoticeBean> content;

        public List<NoticeBean> getContent() {
            return content;
        }

        public void setContent(List<NoticeBean> content) {
            this.content = content;
        }
    }
}
