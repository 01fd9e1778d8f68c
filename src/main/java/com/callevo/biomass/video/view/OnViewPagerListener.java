package com.callevo.biomass.video.view;

/**
 * ViewPagerLayoutManager 的翻页回调
 */
public interface OnViewPagerListener {

    /**
     * 第一页已布局完成
     */
    void onInitComplete();

    /**
     * 某一页被划出（isNext 为 true 表示向下一页滑动）
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 停在某一页（isBottom 为 true 表示最后一页）
     */
    void onPageSelected(int position, boolean isBottom);
}
