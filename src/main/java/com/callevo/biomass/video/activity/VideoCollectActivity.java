/*
 * Shows the user's collected videos as a vertically paged list in which the selected page plays
 * automatically. Pages of 10 are fetched from "/video/collect/mine". Each caller of loadData sets
 * the refresh or LoadMore flag right after starting the request, and the response reads that flag
 * to either replace videoList or append to it. Selecting the last page requests the next one, and
 * pull-to-refresh reloads page 0. Item buttons toggle collection, open sharing, dial a number or
 * open the release screen. Playback is released on detach, pause and back.
 */
package com.callevo.biomass.video.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.callevo.biomass.video.adapter.VideoCollectAdapter;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class VideoCollectActivity extends MyBaseActivity {
    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;
    VideoCollectAdapter videoAdapter;
    /**
     * Backing list for the pages. After a refresh it is handed to the adapter with setNewInstance;
     * load-more appends to it and then calls notifyDataSetChanged on the adapter.
     */
    List<VideoListBean.DataBean.ContentBean> videoList = new ArrayList<>();
    @BindView(R.id.id_smart_refresh_layout_collection)
    SmartRefreshLayout mSmartRefreshLayoutCollection;
    /**
     * Mode flags read by the pending loadData response: refresh replaces the list and LoadMore
     * appends to it. Callers set one after starting the request, and the response callback runs
     * later and clears them.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * Position whose video is playing. It starts at -1 before any page is chosen, so the equality
     * check never skips the first onPageSelected.
     */
    private int mCurrentPosition = -1;
    /**
     * Zero-based page index sent with every list request. It is reset to 0 on refresh and
     * incremented before each load-more.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_collect_video;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        // Pull-to-refresh stays on but the layout's own load-more is off; further pages are
        // requested from onPageSelected instead.
        mSmartRefreshLayoutCollection.setEnableRefresh(true);
        mSmartRefreshLayoutCollection.setEnableLoadMore(false);

        videoAdapter=new VideoCollectAdapter(this);
        mViewPagerLayoutManager  = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerViewCollection.setLayoutManager(mViewPagerLayoutManager);
        mRecyclerViewCollection.setAdapter(videoAdapter);

        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Once the first layout pass is done, playback starts on the first attached item.
                autoPlayVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page tracked as playing releases the player; releasing any other page
                // leaves playback alone.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Re-selecting the same page does nothing, so playback does not restart.
                if (mCurrentPosition == position) return;
                autoPlayVideo(position);
                mCurrentPosition = position;
                // 播放到最后一个滑到底部时触底加载更多
                if(position > videoList.size() - 2 ) {
                    page++;
                    loadData();
                    LoadMore = true;
                }
            }
        });

        mRecyclerViewCollection.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When an item is detached, its player is released only if it holds the URL now
                // playing and the player is not in fullscreen. This lets fullscreen playback
                // survive its list item detaching.
                Jzvd jzvdStd = view.findViewById(R.id.jz_video);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource != null && jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    private void autoPlayVideo(int position) {
        // The position argument is not used. The method always starts the player in child 0, the
        // first view currently attached to the RecyclerView, and does nothing if there is none.
        if(mRecyclerViewCollection!=null&&mRecyclerViewCollection.getChildAt(0)!=null)
        {
          final JzvdStdTikTok jzvdStdTikTok = mRecyclerViewCollection.getChildAt(0).findViewById(R.id.jz_video);
            if (jzvdStdTikTok != null) {
                jzvdStdTikTok.startVideoAfterPreloading();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes the screen; the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(v -> finish())
                .setMiddleTitleText("视频收藏");
    }

    @Override
    protected void initData() {
        // First load: page 0 with refresh set, so the response replaces the list.
        page=0;
        loadData();
        refresh=true;
    }


    /**
     * collect is the item's current state: true sends the cancel request and false sends the add
     * request. On a "000" response the item's flag is flipped and only row pos is redrawn. pos is
     * the adapter position at tap time.
     */
    private void collectVideo(boolean collect, String videoId,int pos) {

        String url;
        if(collect){
            url = InterfaceUrl.getInterfaceUrl("/video/collect/cancel");
        }else {
            url = InterfaceUrl.getInterfaceUrl("/video/collect/add");
        }
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        OkHttpUtils.post().url(url).addHeader("Authorization", "bearer"+JGApplication.getAccess_token()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // The failure toast follows the attempted action, either cancel failed or collect
                // failed.
                if(collect)
                {
                    ToastUtil.showShort(mActivity, "取消失败");
                }
                else {
                    ToastUtil.showShort(mActivity, "收藏失败");
                }

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // The server's message is shown whether or not the code is "000"; only success
                // changes the item.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    videoAdapter.getItem(pos).setCollect(!collect);
                    videoAdapter.notifyItemChanged(pos);

                } else {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Registers the four child views whose taps reach the listener below.
        videoAdapter.addChildClickViewIds(R.id.iv_collect, R.id.iv_share,R.id.iv_phone,R.id.ivVideo);
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_collect) {
                // Collecting needs a logged-in user; if againJudgeLogin returns false, the tap is
                // dropped.
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                collectVideo(videoAdapter.getItem(position).isCollect(),videoAdapter.getItem(position).getVideoId(),position);

            } else if (view.getId() == R.id.iv_share) {
                //分享
                Bundle bundle = new Bundle();
                bundle.putString("shareDesc", videoAdapter.getItem(position).getShareTitle());
                bundle.putString("shareUrl", videoAdapter.getItem(position).getShareUrl());
                bundle.putString("shareTitle", videoAdapter.getItem(position).getShareContent());
                bundle.putString("shareType", "1");
                // The item id and module type "6" are written to static fields of WXCallBack
                // before ShareActivity opens. Because this is shared static state, each share tap
                // overwrites the previous values.
                WXCallBack.detailsId = videoAdapter.getItem(position).getId();
                WXCallBack.moduleType = "6";
                UiManager.startActivity(mActivity, ShareActivity.class, bundle);
            } else if(view.getId() == R.id.iv_phone) {
                //拨打电话
                if (StringUtil.isEmpty(videoAdapter.getItem(position).getUserPhone())) {
                    CallPhoneUtils.DIALPhone(mActivity, getResources().getString(R.string.custom_phone));
                } else {
                    CallPhoneUtils.DIALPhone(mActivity, videoAdapter.getItem(position).getUserPhone());
                }
            }
            else if(view.getId()==R.id.ivVideo)
            {
                // Opening the release screen needs both a login and a completed profile; if either
                // check fails, nothing opens.
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {//判断是否登录
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)/*判断个人信息是否完善*/) {
                    return;
                }
                UiManager.startActivity(mActivity, VideoReleaseActivity.class);
            }
        });

        mSmartRefreshLayoutCollection.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Layout-driven load-more requests the next page, and the response appends it.
                page++;
                loadData();
                LoadMore = true;

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh clears the layout's no-more-data state and reloads from page 0,
                // replacing the list.
                mSmartRefreshLayoutCollection.resetNoMoreData();
                page=0;
                loadData();
                refresh = true;

            }
        });


    }

    /**
     * Requests one page of 10 collected videos at the current page index. The response ends both
     * the refresh and load-more indicators, then replaces or appends according to the flags.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("size", "10");
        map.put("page", page + "");
        LogUtils.i(map.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/video/collect/mine"));
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/video/collect/mine"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("收藏视频列表" + e.toString());
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are stopped as failed and both flags cleared; page keeps
                        // its current value.
                        mSmartRefreshLayoutCollection.finishRefresh(false);
                        mSmartRefreshLayoutCollection.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("收藏视频列表" + response);
                        // The indicators are stopped before the code is checked, so a non-"000"
                        // response also ends the spinner.
                        mSmartRefreshLayoutCollection.finishRefresh(true);
                        mSmartRefreshLayoutCollection.finishLoadMore(true);
                        VideoListBean videoListBean = JSON.parseObject(response, VideoListBean.class);
                        if ("000".equals(videoListBean.getCode())) {
                            List<VideoListBean.DataBean.ContentBean> data = videoListBean.getData().getContent();
                            // On refresh, the list is cleared and refilled in place, then passed
                            // to the adapter as its data.
                            if (refresh) {
                                videoList.clear();
                                videoList.addAll(data);

                                videoAdapter.setNewInstance(videoList);
                                videoAdapter.notifyDataSetChanged();
                            }
                            // On load-more, the new page is appended after the existing items.
                            if (LoadMore) {
                                videoList.addAll(data);
                                videoAdapter.notifyDataSetChanged();
                            }
                            // The flags are cleared only on a "000" code; any other code shows the
                            // message and leaves them as they were.
                            refresh = false;
                            LoadMore = false;

                        } else {
                            ToastUtil.showShort(mActivity, videoListBean.getMessage());
                        }
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the back press, for example by
        // leaving fullscreen; the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

}
