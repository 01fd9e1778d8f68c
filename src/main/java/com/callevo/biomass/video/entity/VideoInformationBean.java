package com.callevo.biomass.video.entity;

/**
 * @Description:视频
 */
public class VideoInformationBean {
    /**
     * Base of VideoListBean.DataBean.ContentBean. The VideoActivity adapter list is typed on this
     * class.
     */
    private boolean top;    // 是否置顶
    private boolean collect;    // 是否已收藏
    private String describe;
    private String videoAddress;

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * VideoActivity flips this only after the server confirms the change, then redraws the row.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }
}
