/*
 * Wraps Glide loading in three static helpers that differ only in the options applied: a plain
 * load, a centre-cropped rounded-corner load, and a circle-cropped load. Each passes any Glide
 * model as the Object, starts from Glide.with on the given context and ends in the ImageView,
 * using the icon_share_logo mipmap as placeholder, error image or both.
 */
package com.elvaza.framelibrary.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elvaza.framelibrary.R;

/**
 * 图片加载工具类
 */
public class GlideUtils {

    /**
     * Sets the icon only as a loading placeholder. No error image or transformation is set.
     */
    public static void loadImg(Context mContext, Object object, ImageView imageView) {
        Glide.with(mContext)
                .load(object)
                .placeholder(R.mipmap.icon_share_logo)
                .into(imageView);

    }

    /**
     * CenterCrop runs before RoundedCorners, so the corners are rounded on the already-cropped
     * bitmap. This variant sets only an error image and no placeholder.
     */
    public static void loadImg(Context mContext, Object object, int radius, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(), new RoundedCorners(radius));

        Glide.with(mContext)
                .load(object)
                .apply(requestOptions)
                .error(R.mipmap.icon_share_logo)
                .into(imageView);


    }

    public static void loadCircularImg(Context mContext, Object object, ImageView imageView) {
        Glide.with(mContext)
                .load(object)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.icon_share_logo)
                .error(R.mipmap.icon_share_logo)
                .into(imageView);

    }

}
