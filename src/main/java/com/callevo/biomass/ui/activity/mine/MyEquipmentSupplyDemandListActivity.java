/*
 * Lists the user's equipment supply entries, filtered by three review-status tabs and paged 10 at
 * a time. Each tab title maps to a dealStatus value that loadData sends with page and size, using
 * the stored access token. Callers call loadData and then set the refresh or LoadMore flag; the
 * reply arrives later and reads that flag to decide whether to replace or extend
 * equipmentSupplyDemandBeans. That list is shared with the adapter. Replies whose dealStatus or
 * page no longer match the current state are ignored. An EventBus refresh event reloads the first
 * page.
 */
package com.callevo.biomass.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.equipment.MyEquipmentSupplyDemandRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandListBean;
import com.callevo.biomass.ui.activity.equipment.MyEquipmentSupplyDemandDetailsActivity;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The click listener is used only for the title's back button.
 */
public class MyEquipmentSupplyDemandListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view_my_demand)
    RecyclerView mRecyclerViewMyDemand;
    @BindView(R.id.id_smart_refresh_layout_my_demand)
    SmartRefreshLayout mSmartRefreshLayoutMyDemand;
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;
    MyEquipmentSupplyDemandRecyclerAdapter myEquipmentSupplyDemandRecyclerAdapter;
    /**
     * These two flags mark which kind of load is in flight. They are set just after loadData is
     * called and cleared by either callback.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Handed to the adapter in its constructor. It is changed in place, and the item click reads
     * the entry by position from it.
     */
    List<EquipmentSupplyDemandBean> equipmentSupplyDemandBeans = new ArrayList<>();
    private int page = 0;
    /**
     * Holds "0", "32" or "-1" depending on the tab. It is empty until setTabLayoutView sets it.
     */
    private String dealStatus = "";
    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_demand_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewMyDemand.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewMyDemand.setLayoutManager(linearLayoutManager);
        setTabLayoutView();
    }

    /**
     * The titles serve both as tab labels and as keys: onTabSelected matches tab text against this
     * list, so labels and lookups must stay in step.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("审核通过");
        mTitleDatas.add("未审核");
        mTitleDatas.add("已驳回");
        mTabSupplyDemand.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(1)));
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(2)));
        mTabSupplyDemand.addTab(mTabList.get(0));
        mTabSupplyDemand.addTab(mTabList.get(1));
        mTabSupplyDemand.addTab(mTabList.get(2));
        mTabSupplyDemand.selectTab(mTabList.get(0));
        // Matches the preselected first tab, so the first load asks for that tab's entries.
        dealStatus = "0";
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的设备");
    }

    /**
     * The first load is treated as a refresh of page 0.
     */
    @Override
    protected void initData() {
        setSupplyRecyclerAdapter();
        page = 0;
        loadData();
        refresh = true;
    }

    private void setSupplyRecyclerAdapter() {
        myEquipmentSupplyDemandRecyclerAdapter = new MyEquipmentSupplyDemandRecyclerAdapter(mActivity, equipmentSupplyDemandBeans);
        mRecyclerViewMyDemand.setAdapter(myEquipmentSupplyDemandRecyclerAdapter);
        // Passes the tapped entry's id as "equipmentSupplyId" to the details screen.
        myEquipmentSupplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("equipmentSupplyId", equipmentSupplyDemandBeans.get(position).getId());
            UiManager.startActivity(mActivity, MyEquipmentSupplyDemandDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutMyDemand.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is raised before the request; onError lowers it again if this load-more
                // fails.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so load-more works again after the
                // refresh.
                mSmartRefreshLayoutMyDemand.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
        /*审核状态切换监听*/
        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, tapping "未审核" sets dealStatus "32", and "已驳回" sets "-1".
                String tabTitle = tab.getText().toString();
                if (mTitleDatas.get(0).equals(tabTitle)) {
                    dealStatus = "0";
                } else if (mTitleDatas.get(1).equals(tabTitle)) {
                    dealStatus = "32";
                } else if (mTitleDatas.get(2).equals(tabTitle)) {
                    dealStatus = "-1";
                }
                // autoRefresh runs onRefresh, which resets the page and the flags and reloads
                // using the new dealStatus. While a refresh or load-more still runs it is refused,
                // so the new dealStatus is loaded directly.
                if (!mSmartRefreshLayoutMyDemand.autoRefresh()) {
                    page = 0;
                    loadData();
                    refresh = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * params is captured by both callbacks, so each reply can be matched against the current
     * dealStatus and page.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("size", "10");
        params.put("page", page + "");
        params.put("dealStatus", dealStatus);
        LogUtils.i(params.toString());
        // Reads the token from shared preferences, defaulting to empty. Unlike the coupon list,
        // the header is always sent.
        String access_token = SPUtils.get(JGApplication.context, "access_token", "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getEquipmentSupplyList"))
                .params(params)
                .addHeader("Authorization", "bearer" + access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("设备列表" + e.toString());
                        // A reply of an earlier tab or page is dropped: a newer request is on its way.
                        if (!dealStatus.equals(params.get("dealStatus")) || !(page + "").equals(params.get("page"))) {
                            return;
                        }
                        // A failed load-more rolls back the page. For example, if page 2 fails,
                        // page returns to 1, and the next swipe asks for 2 again.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are finished because either kind of load may have
                        // started this request.
                        mSmartRefreshLayoutMyDemand.finishRefresh(false);
                        mSmartRefreshLayoutMyDemand.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("设备列表" + response);
                        if (!dealStatus.equals(params.get("dealStatus")) || !(page + "").equals(params.get("page"))) {
                            return;
                        }
                        EquipmentSupplyDemandListBean demandListBean = JSON.parseObject(response, EquipmentSupplyDemandListBean.class);
                        // A reply without data (e.g. an expired session) ends the load like a failure.
                        if (!"000".equals(demandListBean.getCode()) || demandListBean.getData() == null || demandListBean.getData().getContent() == null) {
                            // Goes through onError so the page rollback and flag reset apply the
                            // same way. The stale-reply check there passes again, since state is
                            // unchanged.
                            onError(null, new Exception(response), id);
                            return;
                        }
                        List<EquipmentSupplyDemandBean> recordsBean = demandListBean.getData().getContent();
                        //去掉状态为99的条目
                        for (Iterator<EquipmentSupplyDemandBean> iterator = recordsBean.iterator(); iterator.hasNext(); ) {
                            int status = iterator.next().getStatus();
                            if (99 == status) {
                                iterator.remove();
                            }
                        }
                        // Rebuilds the adapter if it is somehow missing before the list is
                        // updated.
                        if (myEquipmentSupplyDemandRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }
                        // If neither flag is set, the page is parsed but not shown; the flags only
                        // record what kind of load is in progress. A refresh replaces the list and
                        // ends a load-more it replaced.
                        if (refresh) {
                            // The shared list is cleared and refilled rather than replaced,
                            // because the adapter keeps its own reference to it.
                            equipmentSupplyDemandBeans.clear();
                            equipmentSupplyDemandBeans.addAll(recordsBean);
                            myEquipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                        } else if (LoadMore) {
                            equipmentSupplyDemandBeans.addAll(recordsBean);
                            myEquipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }

                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutMyDemand.finishRefresh(true);
                        mSmartRefreshLayoutMyDemand.finishLoadMore(true);

                        // A page with no entries switches off further load-more until the next
                        // refresh.
                        if (demandListBean.getData().getContent() == null || demandListBean.getData().getContent().size() == 0) {
                            mSmartRefreshLayoutMyDemand.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Any click routed here closes the screen; the back button is the only view registered.
        finish();
    }

    /*收到eventbus刷新事件后重新加载列表*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        // Reloads the first page as a refresh without starting the pull indicator, so the
        // refreshed list replaces the old one.
        page = 0;
        loadData();
        refresh = true;
    }
}
