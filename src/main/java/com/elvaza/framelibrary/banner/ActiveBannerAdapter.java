package com.elvaza.framelibrary.banner;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 广告轮播：图片拉伸铺满（广告位已按图片宽高比设好尺寸）
 */
public class ActiveBannerAdapter extends BannerAdapter {

    public ActiveBannerAdapter(Activity activity, Object[] items) {
        // FIT_XY can distort images; radius 0 means no rounded corners.
        super(activity, ImageView.ScaleType.FIT_XY, items);
    }
}
