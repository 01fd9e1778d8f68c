package com.callevo.biomass.ui.activity.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.utlis.FormatUtils;

import java.util.ArrayList;

/**
 * 全屏预览：extra "imageList" 里的图片（视频地址放在 JzvdStd 里播放），从 "imagePosition" 那一张开始，顶部显示“第几张/共几张”。
 */
public class ImagePreActivity extends MyBaseActivity {
    @BindView(R.id.id_view_pager_image_pre)
    ViewPager mViewPager;
    @BindView(R.id.id_tv_image_pre_position)
    TextView mTvPosition;
    private ArrayList<String> imageList;
    private int imagePosition;

    @Override
    protected int initLayout() {
        return R.layout.activity_image_pre;
    }

    @Override
    protected void initBundle() {
        imageList = getIntent().getStringArrayListExtra("imageList");
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        imagePosition = getIntent().getIntExtra("imagePosition", 0);
    }

    @Override
    protected void initView() {
        mViewPager.setAdapter(new ImagePreAdapter());
        mViewPager.setCurrentItem(imagePosition);
        mTvPosition.setText((imagePosition + 1) + "/" + imageList.size());
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 翻走时停掉正在播放的视频
                Jzvd.releaseAllVideos();
                mTvPosition.setText((position + 1) + "/" + imageList.size());
            }
        });
    }

    @OnClick(R.id.id_iv_image_pre_back)
    public void onViewClicked() {
        finish();
    }

    private static boolean isVideo(String url) {
        return "video".equals(FormatUtils.getFileType(url));
    }

    private class ImagePreAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String url = imageList.get(position);
            View view;
            if (isVideo(url)) {
                JzvdStd jzvdStd = new JzvdStd(mActivity);
                jzvdStd.setUp(JGApplication.getProxy(mActivity).getProxyUrl(url), "");
                Glide.with(mActivity).load(url).into(jzvdStd.posterImageView);
                view = jzvdStd;
            } else {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mActivity).load(url).into(imageView);
                view = imageView;
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
