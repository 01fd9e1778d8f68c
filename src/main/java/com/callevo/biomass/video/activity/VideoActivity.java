package com.callevo.biomass.video.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.ui.activity.mine.ShareActivity;
import com.callevo.biomass.utlis.CallPhoneUtils;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.video.adapter.VideoAdapter;
import com.callevo.biomass.video.entity.VideoInformationBean;
import com.callevo.biomass.video.entity.VideoListBean;
import com.callevo.biomass.video.view.JzvdStdTikTok;
import com.callevo.biomass.video.view.OnViewPagerListener;
import com.callevo.biomass.video.view.ViewPagerLayoutManager;
import com.callevo.biomass.view.TitleBuilderView;
import com.callevo.biomass.wxapi.WXCallBack;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtil;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 视频：公开的视频列表，一屏一个，停下的那一页自动播放；下拉刷新，滑到倒数第二个时加载下一页。
 */
public class VideoActivity extends MyBaseActivity {
    @BindView(R.id.id_recycler_view_video)
    RecyclerView mRecyclerViewVideo;
    @BindView(R.id.id_smart_refresh_layout_video)
    SmartRefreshLayout mSmartRefreshLayoutVideo;
    VideoAdapter videoAdapter;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * -1 means no page selected yet. Reset on every page-0 load so position 0 is treated as new.
     */
    private int mCurrentPosition = -1;
    /**
     * Zero-based page index sent to the server; each request asks for 10 items.
     */
    private int page = 0;
    /**
     * Blocks a second load-more while a request is in flight. Both callbacks clear it.
     */
    private boolean loading = false;
    private boolean noMore = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        mSmartRefreshLayoutVideo.setEnableRefresh(true);
        // More pages come from onPageSelected, not from the refresh footer.
        mSmartRefreshLayoutVideo.setEnableLoadMore(false);

        videoAdapter = new VideoAdapter(this);
        mViewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerViewVideo.setLayoutManager(mViewPagerLayoutManager);
        mRecyclerViewVideo.setAdapter(videoAdapter);

        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Fired when the first child attaches, so the first video plays without any
                // scroll.
                mCurrentPosition = 0;
                autoPlayVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Release only when the page leaving is the playing one, not when a neighbour
                // detaches.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // An idle scroll that ends on the same page reports it again. Skipping it avoids
                // restarting playback.
                if (mCurrentPosition == position) return;
                autoPlayVideo(position);
                mCurrentPosition = position;
                // 滑到倒数第二个时加载下一页
                if (position >= videoAdapter.getItemCount() - 2 && !noMore && !loading) {
                    // For example, with 10 items loaded, stopping at position 8 requests page 1.
                    page++;
                    loadData();
                }
            }
        });
    }

    private void autoPlayVideo(int position) {
        View view = mViewPagerLayoutManager.findViewByPosition(position);
        if (view != null) {
            JzvdStdTikTok jzvdStdTikTok = view.findViewById(R.id.jz_video);
            if (jzvdStdTikTok != null) {
                jzvdStdTikTok.startVideoAfterPreloading();
            }
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(v -> finish())
                .setMiddleTitleText("视频");
    }

    @Override
    protected void initData() {
        page = 0;
        loadData();
    }

    @Override
    protected void initListener() {
        // Only these child views reach the click listener below.
        videoAdapter.addChildClickViewIds(R.id.iv_collect, R.id.iv_share, R.id.iv_phone, R.id.ivVideo);
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The cast holds because loadData only ever adds ContentBean objects, even though the
            // list is typed on the base class.
            VideoListBean.DataBean.ContentBean item = (VideoListBean.DataBean.ContentBean) videoAdapter.getItem(position);
            if (view.getId() == R.id.iv_collect) {
                // Collecting stops here when againJudgeLogin returns false.
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                collectVideo(item.isCollect(), item.getVideoId(), position);
            } else if (view.getId() == R.id.iv_share) {
                //分享
                Bundle bundle = new Bundle();
                bundle.putString("shareDesc", item.getShareTitle());
                bundle.putString("shareUrl", item.getShareUrl());
                bundle.putString("shareTitle", item.getShareContent());
                bundle.putString("shareType", "1");
                // Static fields are set before ShareActivity starts, so the latest share
                // overwrites any earlier values.
                WXCallBack.detailsId = item.getId();
                WXCallBack.moduleType = "6";
                UiManager.startActivity(mActivity, ShareActivity.class, bundle);
            } else if (view.getId() == R.id.iv_phone) {
                //拨打电话
                if (StringUtil.isEmpty(item.getUserPhone())) {
                    // Falls back to the app's custom_phone string when the item has no phone.
                    CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
                } else {
                    CallPhoneUtils.DIALPhone(mActivity, item.getUserPhone());
                }
            } else if (view.getId() == R.id.ivVideo) {
                //发布视频
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                // Publishing needs both checks to pass: againJudgeLogin and isTheDataPerfect.
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(mActivity, VideoReleaseActivity.class);
            }
        });

        mSmartRefreshLayoutVideo.setOnRefreshListener(refreshLayout -> {
            page = 0;
            loadData();
        });
    }

    /**
     * collect 是当前状态：true 取消收藏，false 收藏；服务器确认后才改图标
     */
    private void collectVideo(boolean collect, String videoId, int pos) {
        // One endpoint per direction, chosen from the state the item had when it was tapped.
        String url = InterfaceUrl.getInterfaceUrl(collect ? InterfaceUrl.VIDEO_COLLECT_CANCEL : InterfaceUrl.VIDEO_COLLECT_ADD);
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        OkHttpUtils.post().url(url).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, collect ? "取消失败" : "收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showShort(mActivity, baseBean.getMessage());
                if ("000".equals(baseBean.getCode())) {
                    // The flag flips only after "000", and only the one row is redrawn, without
                    // refetching.
                    videoAdapter.getItem(pos).setCollect(!collect);
                    videoAdapter.notifyItemChanged(pos);
                }
            }
        });
    }

    private void loadData() {
        // Set before the request goes out; both callbacks clear it.
        loading = true;
        Map<String, String> map = new HashMap<>();
        map.put("size", "10");
        map.put("page", page + "");
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.GET_VIDEO_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("视频列表" + e.toString());
                        loading = false;
                        // Undo the increment from onPageSelected so the same page is asked for
                        // again. Page 0 stays 0.
                        if (page > 0) {
                            page--;
                        }
                        mSmartRefreshLayoutVideo.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("视频列表" + response);
                        loading = false;
                        // Called for every reply, including load-more replies where no refresh is
                        // running.
                        mSmartRefreshLayoutVideo.finishRefresh(true);
                        VideoListBean videoListBean = JSON.parseObject(response, VideoListBean.class);
                        if (!"000".equals(videoListBean.getCode())) {
                            ToastUtil.showShort(mActivity, videoListBean.getMessage());
                            return;
                        }
                        List<VideoListBean.DataBean.ContentBean> data = videoListBean.getData().getContent();
                        // Copied into a list typed on VideoInformationBean to match the adapter.
                        // The elements remain ContentBean objects.
                        List<VideoInformationBean> items = new ArrayList<>(data);
                        // A page shorter than 10 is the last one. Every successful load recomputes
                        // this, including a refresh.
                        noMore = data.size() < 10;
                        if (page == 0) {
                            // 换成新列表后第一个视频重新挂上，onInitComplete 会播放它
                            Jzvd.releaseAllVideos();
                            // Reset so that selecting position 0 after the reload is not skipped
                            // as the same page.
                            mCurrentPosition = -1;
                            videoAdapter.setNewInstance(items);
                            mRecyclerViewVideo.scrollToPosition(0);
                        } else {
                            videoAdapter.addData(items);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, e.g. to leave fullscreen.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground and is not resumed
        // automatically.
        Jzvd.releaseAllVideos();
    }
}
