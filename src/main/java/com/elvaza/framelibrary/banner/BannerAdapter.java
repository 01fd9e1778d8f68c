package com.elvaza.framelibrary.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.callevo.biomass.utlis.FormatUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * 轮播图适配器：每项是图片地址（或 Glide 能加载的其他对象）；视频地址显示一帧并盖一个播放图标。
 * 多于一项时页面循环重复，点击回调给出的是项在数组里的位置。
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * Each item repeats this many times when there are two or more. For example, 3 items give 3000
     * pages.
     */
    private static final int LOOPS = 1000;

    protected final Activity mActivity;
    private final Object[] mItems;
    private final ImageView.ScaleType mScaleType;
    private final int mRadius;
    private BannerView.OnItemClickListener mOnItemClickListener;

    public BannerAdapter(Activity activity, Object[] items) {
        this(activity, ImageView.ScaleType.CENTER_CROP, 0, items);
    }

    public BannerAdapter(Activity activity, ImageView.ScaleType scaleType, Object[] items) {
        this(activity, scaleType, 0, items);
    }

    /**
     * @param radius corner radius in px (images are center-cropped)
     */
    public BannerAdapter(Activity activity, int radius, Object[] items) {
        this(activity, ImageView.ScaleType.CENTER_CROP, radius, items);
    }

    private BannerAdapter(Activity activity, ImageView.ScaleType scaleType, int radius, Object[] items) {
        mActivity = activity;
        mScaleType = scaleType;
        mRadius = radius;
        // A null array is treated as empty, so getCount() is 0 and instantiateItem is never asked
        // for a page.
        mItems = items == null ? new Object[0] : items;
    }

    void setOnItemClickListener(BannerView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    int getRealCount() {
        return mItems.length;
    }

    @Override
    public int getCount() {
        // A single item is not repeated, so it cannot be swiped.
        return mItems.length > 1 ? mItems.length * LOOPS : mItems.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a looped page back to the array: with 3 items, page 1501 is item 1. The array is
        // never empty here, because getCount() is 0 then.
        final int realPosition = position % mItems.length;
        Object item = mItems[realPosition];

        FrameLayout page = new FrameLayout(mActivity);
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(mScaleType);
        page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mRadius > 0) {
            ImageLoaderManager.loadRoundImage(mActivity, item, imageView, mRadius);
        } else {
            ImageLoaderManager.loadImage(mActivity, item, imageView);
        }
        // Only String items are checked for video; other models get no play icon.
        if (item instanceof String && "video".equals(FormatUtils.getFileType((String) item))) {
            ImageView playIv = new ImageView(mActivity);
            playIv.setImageResource(android.R.drawable.ic_media_play);
            page.addView(playIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Reports realPosition, the array index. The listener is read at click time, so one set
        // after the page was built still applies.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, realPosition);
                }
            }
        });
        container.addView(page);
        // The page is both the view added and the key returned, and destroyItem and
        // isViewFromObject rely on that.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
