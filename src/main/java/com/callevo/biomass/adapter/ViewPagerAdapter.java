package com.callevo.biomass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.callevo.biomass.R;
import com.callevo.biomass.utlis.GlideUtils;

import java.util.ArrayList;

/**
 * 全屏查看图片（本地路径或网址）的 ViewPager 适配器；列表由调用方修改后 notifyDataSetChanged 会重建所有页面。
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Activity mContext;
    private final ArrayList<String> imgList;

    public ViewPagerAdapter(Activity context, ArrayList<String> imgList) {
        this.mContext = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is keyed by its own root view, which is the object instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching, so it has to be added to the container by hand
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_view_pager, container, false);
        ImageView imageView = view.findViewById(R.id.id_iv_image);
        GlideUtils.loadImg(mContext, imgList.get(position), imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This removes the same view instantiateItem added, which is also the key object.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 删除图片后让所有页面重建
        return POSITION_NONE;
    }
}
