package com.callevo.biomass.entity.mine;

import java.util.List;

/**
 * @Description:文件上传结果(code 1 为成功)
 */
public class SavePhotoBean {
    /**
     * Upload status as a number; callers treat only 1 as success, not the string "000" the other
     * responses here use.
     */
    private int code;
    private UrlBean url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public static class UrlBean {
        private List<String> https;    // 按上传顺序的文件地址

        public List<String> getHttps() {
            return https;
        }

        public void setHttps(List<String> https) {
            this.https = https;
        }
    }
}
