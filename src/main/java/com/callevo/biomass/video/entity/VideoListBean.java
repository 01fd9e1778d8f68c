package com.callevo.biomass.video.entity;

import java.util.List;

/**
 * @Description:视频列表
 */
public class VideoListBean {
    /**
     * "000" means success for both video screens. Any other code shows message and drops the data.
     */
    private String code;
    private String message;
    /**
     * Once code is "000", callers read data and its content list directly.
     */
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

    public static class DataBean {
        /**
         * One page of the requested size 10. A shorter list tells callers there are no more pages.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /** 视频列表的一项；置顶、收藏、描述和地址在 VideoInformationBean 里。 */
        public static class ContentBean extends VideoInformationBean {
            /**
             * id is used for deletion and as the share detailsId. videoId is sent for collect and
             * uncollect.
             */
            private String id;
            private String videoId;
            private String shareTitle;
            private String shareUrl;
            private String shareContent;
            /**
             * An empty value makes VideoActivity dial the app's custom_phone string instead.
             */
            private String userPhone;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getShareContent() {
                return shareContent;
            }

            public void setShareContent(String shareContent) {
                this.shareContent = shareContent;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }
        }
    }
}
