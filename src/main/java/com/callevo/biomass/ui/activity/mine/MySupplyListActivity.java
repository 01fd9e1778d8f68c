/*
 * Shows the user's own supply listings in pages of ten, filtered by review state through three
 * tabs. Tab selection, pull-to-refresh, load-more and a SupplyDemandRefreshBus event all go
 * through loadData, which sends the current dealStatus and page to the server. The shared refresh
 * and LoadMore flags are set right after each call and tell the callback whether to replace or
 * append to fuelSupplyDemandBeanList, the list passed to the adapter. Replies whose dealStatus or
 * page no longer match the current state are ignored, and a reply marked as the last page turns
 * off further load-more.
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
import com.callevo.biomass.adapter.fuel.MyFuelSupplyDemandRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandListBean;
import com.callevo.biomass.ui.activity.fuel.MyFuelSupplyDemandDetailsActivity;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySupplyListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewMySupply;
    @BindView(R.id.id_smart_refresh_layout_supply)
    SmartRefreshLayout mSmartRefreshLayoutMySupply;
    /**
     * Built over fuelSupplyDemandBeanList; rows are updated by editing that list and then calling
     * notifyDataSetChanged.
     */
    MyFuelSupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;

    private ArrayList<String> mTitleDatas;
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Set right after a load-more request is sent and cleared once its reply or failure is
     * handled; onError uses it to decide whether to step page back.
     */
    boolean LoadMore = false;  //加载更多
    /**
     * Set right after a page-0 request; while it is set, the next accepted reply replaces the
     * whole list instead of being appended.
     */
    boolean refresh = false;   //刷新
    /**
     * Passed to the adapter and indexed by the click handler with the row position, so a click
     * reads the entry its row was built from.
     */
    List<FuelSupplyDemandBean> fuelSupplyDemandBeanList = new ArrayList<>();
    /**
     * Zero-based page number sent with each request; every refresh path sets it to 0 first.
     */
    private int page = 0;

    // 审核成功:0; 未审核:32; 驳回:-1;
    private String dealStatus = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_my_supply_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Rows are stacked vertically with a divider line between them.
        mRecyclerViewMySupply.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewMySupply.setLayoutManager(linearLayoutManager);

        setTabLayoutView();
    }

    /**
     * The tab texts in mTitleDatas are matched again in onTabSelected to choose dealStatus, so
     * this list and that method must stay in step.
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
        // Matches the selected first tab, so the first load asks for dealStatus 0.
        dealStatus = "0";
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this).
                setMiddleTitleText("我的供应");

    }

    @Override
    protected void initData() {
        setSupplyRecyclerAdapter();
        page = 0;
        // loadData only starts the request; the reply arrives later, so refresh is already set
        // when the callback reads it.
        loadData();
        refresh = true;
    }

    private void setSupplyRecyclerAdapter() {
        supplyRecyclerAdapter = new MyFuelSupplyDemandRecyclerAdapter(mActivity, fuelSupplyDemandBeanList);
        mRecyclerViewMySupply.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                // The tapped entry's id goes to the details screen under the supplyId key.
                bundle.putString("supplyId", fuelSupplyDemandBeanList.get(position).getId());
                UiManager.startActivity(mActivity, MyFuelSupplyDemandDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutMySupply.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; a failed load-more sets it back.
                page++;
                loadData();
                // Example: after page 1 is shown, a load-more asks for page 2; if it fails,
                // onError sets page back to 1, so the next attempt asks for page 2 again.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on after an earlier reply reported the last page.
                mSmartRefreshLayoutMySupply.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });

        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matching is by text; a tab whose text is none of mTitleDatas leaves dealStatus
                // unchanged and reloads the old state.
                String tabText = tab.getText().toString();
                if (mTitleDatas.get(0).equals(tabText)) {
                    dealStatus = "0";
                } else if (mTitleDatas.get(1).equals(tabText)) {
                    dealStatus = "32";
                } else if (mTitleDatas.get(2).equals(tabText)) {
                    dealStatus = "-1";
                }
                // autoRefresh() calls onRefresh, which resets the page and reloads with the new
                // dealStatus. While a refresh or load-more still runs it is refused, so the new
                // dealStatus is loaded directly.
                if (!mSmartRefreshLayoutMySupply.autoRefresh()) {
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

    private void loadData() {
        String url = "/mine/getSupplyList";
        Map<String, String> params = new HashMap<>();
        // Every request asks for ten entries of supplyType 2 at the current dealStatus and page.
        params.put("size", "10");
        params.put("dealStatus", dealStatus);
        params.put("page", page + "");
        params.put("supplyType", "2");
        LogUtils.i(params.toString());
        GetBuilder builder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(url)).params(params);
        builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                // A reply of an earlier tab or page is dropped: a newer request is on its way.
                if (!dealStatus.equals(params.get("dealStatus")) || !(page + "").equals(params.get("page"))) {
                    return;
                }
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                // Both finish calls run because either gesture may be pending; false marks the
                // load as failed in the refresh layout.
                mSmartRefreshLayoutMySupply.finishRefresh(false);
                mSmartRefreshLayoutMySupply.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                // Example: switching from the first to the second tab while page 0 of dealStatus 0
                // is pending leaves that reply's 0 unequal to the current 32, so it is skipped.
                if (!dealStatus.equals(params.get("dealStatus")) || !(page + "").equals(params.get("page"))) {
                    return;
                }
                FuelSupplyDemandListBean listBean = JSON.parseObject(response, FuelSupplyDemandListBean.class);
                // A reply without data (e.g. an expired session) ends the load like a failure.
                if (!"000".equals(listBean.getCode()) || listBean.getData() == null || listBean.getData().getContent() == null) {
                    // The failure path is reused with a null call, so onError must not rely on its
                    // call argument; the same stale check there passes again.
                    onError(null, new Exception(response), id);
                    return;
                }
                List<FuelSupplyDemandBean> content = listBean.getData().getContent();

                // Entries with status 99 are removed in place, so a page may show fewer than ten
                // rows while page still counts the server's pages.
                for (Iterator<FuelSupplyDemandBean> it = content.iterator(); it.hasNext(); ) {
                    FuelSupplyDemandBean bean = it.next();
                    if (99 == bean.getStatus()) {//逻辑删除
                        it.remove();
                    }
                }

                //刷新
                if (supplyRecyclerAdapter == null) {
                    // Covers a reply arriving before initData has created the adapter.
                    setSupplyRecyclerAdapter();
                }

                // A refresh replaces the list (and ends a load-more it replaced); if neither flag is
                // set, the response is dropped.
                if (refresh) {
                    fuelSupplyDemandBeanList.clear();
                    fuelSupplyDemandBeanList.addAll(content);
                    supplyRecyclerAdapter.notifyDataSetChanged();
                } else if (LoadMore) {//加载更多
                    fuelSupplyDemandBeanList.addAll(content);
                    supplyRecyclerAdapter.notifyDataSetChanged();
                }

                // Both flags are cleared even when neither was set, so each accepted reply ends
                // the current load.
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutMySupply.finishRefresh(true);
                mSmartRefreshLayoutMySupply.finishLoadMore(true);
                // isLast is read from the reply; load-more then stays off until onRefresh calls
                // resetNoMoreData.
                if (listBean.getData().isLast()) {
                    mSmartRefreshLayoutMySupply.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title's back control is the only view given this listener, so any click closes the
        // screen.
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus bus) {
        // Reloads page 0 of the current tab; the no-more-data state of the refresh layout is not
        // reset here.
        page = 0;
        loadData();
        refresh = true;
    }
}
