package com.callevo.biomass.entity;

/**
 * @Description:系统配置(/config/system/get)
 */
public class ConfigSystemBean {
    /**
     * JGApplication accepts and caches a response only when this is "000" and data is present.
     */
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
     * The defaults are false, 0 and null. getConfigSystem falls back to exactly these when nothing
     * is loaded or cached.
     */
    public static class DataBean {
        private boolean videoModule;    // 是否显示视频模块
        private boolean adBlockSwitch;    // 是否允许关闭广告
        private int adBlockDays;    // 关闭广告的天数
        /**
         * This is null in the default config, so callers need their own fallback title.
         */
        private String shareTitle;

        public boolean isVideoModule() {
            return videoModule;
        }

        public void setVideoModule(boolean videoModule) {
            this.videoModule = videoModule;
        }

        public boolean getAdBlockSwitch() {
            return adBlockSwitch;
        }

        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }

        public int getAdBlockDays() {
            return adBlockDays;
        }

        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }
    }
}
