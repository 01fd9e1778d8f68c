package com.callevo.biomass.video.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 抖音式全屏播放器：不显示上下控制栏，点击画面播放/暂停/继续（播完后点击重播）。
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Hidden once at init. setAllControlsVisiblity below keeps them hidden through every state
        // change.
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // Top bar, bottom bar and bottom progress are forced to GONE whatever state the base
        // player asks for. The other controls pass through unchanged.
        super.setAllControlsVisiblity(GONE, GONE, startBtn, loadingPro, posterImg, GONE, retryLayout);
    }

    @Override
    protected void clickSurfaceContainer() {
        // 点击画面 = 点击播放键：未播放则播放，播放中暂停，暂停中继续
        clickStart();
    }
}
