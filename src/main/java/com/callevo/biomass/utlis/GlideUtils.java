/*
 * Loads images into ImageViews with Glide in three styles: plain, center-cropped with rounded
 * corners, and circular. Each uses the app's share logo as its placeholder or error image.
 */
package com.callevo.biomass.utlis;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.callevo.biomass.R;

public class GlideUtils {


    public static void loadImg(Context mContext, Object model, ImageView mImageView) {
        Glide.with(mContext).load(model)
                .placeholder(R.mipmap.icon_share_logo)
                .into(mImageView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadImg(Context mContext, Object model, int radius, ImageView mImageView) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already-cropped
        // image; radius is in pixels. DiskCacheStrategy.ALL caches both the source and the
        // transformed result.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(), new RoundedCorners(radius));

        Glide.with(mContext).load(model)
                .apply(options)
                .error(R.mipmap.icon_share_logo)
                .into(mImageView);

    }

    public static void loadCircularImg(Context mContext, Object model, ImageView mImageView) {
        // CircleCrop crops the image to a circle.
        Glide.with(mContext).load(model).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.icon_share_logo)
                .error(R.mipmap.icon_share_logo)
                .into(mImageView);
    }

}
