package com.callevo.biomass.video.activity;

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
import com.callevo.biomass.video.adapter.MyVideoAdapter;
import com.callevo.biomass.video.entity.VideoListBean;
import com.callevo.biomass.video.view.JzvdStdTikTok;
import com.callevo.biomass.video.view.OnViewPagerListener;
import com.callevo.biomass.video.view.ViewPagerLayoutManager;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的视频：自己上传的视频，一屏一个自动播放；标题栏“删除”删掉当前这一个（确认后），删除成功后从第一页重新加载。
 */
public class MyVideoActivity extends MyBaseActivity {
    @BindView(R.id.id_recycler_view_my_video)
    RecyclerView mRecyclerViewMyVideo;
    @BindView(R.id.id_smart_refresh_layout_my_video)
    SmartRefreshLayout mSmartRefreshLayoutMyVideo;
    MyVideoAdapter videoAdapter;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * -1 means no page is selected. showDeleteDialog refuses while the value is outside the list.
     */
    private int mCurrentPosition = -1;
    /**
     * Zero-based page index sent to the server; each request asks for 10 items.
     */
    private int page = 0;
    /**
     * Blocks a second load while one is in flight. Both callbacks clear it.
     */
    private boolean loading = false;
    private boolean noMore = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void initView() {
        mSmartRefreshLayoutMyVideo.setEnableRefresh(true);
        // More pages are requested from onPageSelected, not from the refresh footer.
        mSmartRefreshLayoutMyVideo.setEnableLoadMore(false);

        videoAdapter = new MyVideoAdapter(this);
        mViewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerViewMyVideo.setLayoutManager(mViewPagerLayoutManager);
        mRecyclerViewMyVideo.setAdapter(videoAdapter);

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
                // Release only when the page leaving is the one playing. A neighbouring page
                // detaching must not stop the current video.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Settling back on the same page also reports it. Skipping it avoids restarting
                // playback.
                if (mCurrentPosition == position) return;
                autoPlayVideo(position);
                mCurrentPosition = position;
                // Prefetch near the end: with 10 items loaded, stopping at position 8 requests
                // page 1.
                if (position >= videoAdapter.getData().size() - 2 && !noMore && !loading) {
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
                .setMiddleTitleText("我的视频")
                .setRightText("删除").setRightTextListener(v -> showDeleteDialog());
    }

    @Override
    protected void initData() {
        page = 0;
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutMyVideo.setOnRefreshListener(refreshLayout -> {
            page = 0;
            loadData();
        });
    }

    private void showDeleteDialog() {
        if (mCurrentPosition < 0 || mCurrentPosition >= videoAdapter.getData().size()) {
            ToastUtil.showShort(mActivity, "暂无视频");
            return;
        }
        // The id is taken now, so confirming deletes the video that was current when the dialog
        // opened.
        String videoId = videoAdapter.getItem(mCurrentPosition).getId();
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("提示");
        generalDialog.setContentTxt("确定要删除这个视频吗？");
        generalDialog.setYesTxt("删除");
        generalDialog.setCureTxt("取消");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            deleteVideo(videoId);
        });
        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }

    private void deleteVideo(String videoId) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", videoId);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.VideoRemove))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showShort(mActivity, baseBean.getMessage());
                if ("000".equals(baseBean.getCode())) {
                    // After a delete the list is reloaded from page 0 instead of removing the row
                    // locally.
                    page = 0;
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        loading = true;
        Map<String, String> map = new HashMap<>();
        map.put("size", "10");
        map.put("page", page + "");
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.getVideoList))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("我的视频" + e.toString());
                        loading = false;
                        // Undo the increment made in onPageSelected so the same page is asked for
                        // again. Page 0 stays 0.
                        if (page > 0) {
                            page--;
                        }
                        mSmartRefreshLayoutMyVideo.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("我的视频" + response);
                        loading = false;
                        // Called for every reply, including load-more replies where no refresh is
                        // running.
                        mSmartRefreshLayoutMyVideo.finishRefresh(true);
                        VideoListBean videoListBean = JSON.parseObject(response, VideoListBean.class);
                        if (!"000".equals(videoListBean.getCode())) {
                            ToastUtil.showShort(mActivity, videoListBean.getMessage());
                            return;
                        }
                        List<VideoListBean.DataBean.ContentBean> data = videoListBean.getData().getContent();
                        // A page shorter than 10 is the last one. Every successful load recomputes
                        // this, including a refresh.
                        noMore = data.size() < 10;
                        // Page 0 (first load, pull-to-refresh, after a delete) replaces the list;
                        // other pages append.
                        if (page == 0) {
                            // 换成新列表后第一个视频重新挂上，onInitComplete 会播放它
                            Jzvd.releaseAllVideos();
                            // Reset so that selecting position 0 after the reload is not skipped
                            // as the same page.
                            mCurrentPosition = -1;
                            videoAdapter.setNewInstance(data);
                            mRecyclerViewMyVideo.scrollToPosition(0);
                        } else {
                            videoAdapter.addData(data);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, e.g. to leave fullscreen. Only otherwise does the
        // activity close.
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
