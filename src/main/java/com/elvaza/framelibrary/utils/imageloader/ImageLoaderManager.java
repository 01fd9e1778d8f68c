package com.elvaza.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载入口，交给 GlideUtils（model 可为网址、资源 id 或文件，视频文件显示一帧）
 */
public class ImageLoaderManager {

    public static void loadImage(Context context, Object model, ImageView imageView) {
        GlideUtils.loadImg(context, model, imageView);
    }

    /**
     * radius is in pixels; a radius of at least half the view size gives a circle.
     */
    public static void loadRoundImage(Context context, Object model, ImageView imageView, int radius) {
        // GlideUtils takes the radius before the view, unlike this method's parameter order.
        GlideUtils.loadImg(context, model, radius, imageView);
    }
}
