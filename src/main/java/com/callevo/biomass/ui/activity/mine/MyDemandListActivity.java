/*
 * Lists the user's own purchase requests from /mine/getSupplyList, filtered by one of three review
 * states chosen with tabs, with pull-to-refresh and paging of ten items at a time. Each load reads
 * page and dealStatus when the request is built. The refresh and LoadMore flags, set just after
 * the call, tell the reply whether to replace or extend supplyBeanList, which the adapter shows.
 * Tab changes, pulls, EventBus refresh events and the first data load all go through loadData.
 * Tapping an item opens its detail screen by id.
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
import com.callevo.biomass.adapter.equipment.EquipmentSupplyDemandRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandListBean;
import com.callevo.biomass.ui.activity.fuel.MyFuelSupplyDemandDetailsActivity;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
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

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDemandListActivity extends MyBaseActivity implements View.OnClickListener{

    @BindView(R.id.id_recycler_view_my_demand)
    RecyclerView mRecyclerViewMyDemand;
    @BindView(R.id.id_smart_refresh_layout_my_demand)
    SmartRefreshLayout mSmartRefreshLayoutMyDemand;
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;

    EquipmentSupplyDemandRecyclerAdapter supplyRecyclerAdapter;//我的采购列表

    /**
     * LoadMore and refresh mark which kind of load is pending. A reply that finds neither set
     * leaves the list unchanged. A current reply or error resets both.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    List<EquipmentSupplyDemandBean> supplyBeanList = new ArrayList<>();
    /**
     * Zero-based page number sent to the server. Load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int page = 0;
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Review-state filter sent as dealStatus. setTabLayoutView sets it to "0" for the first tab.
     */
    private String dealStatus = "";
    private ArrayList<String> mTitleDatas;

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewMyDemand.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewMyDemand.setLayoutManager(linearLayoutManager);
        setTabLayoutView();
    }

    /**
     * Builds the three tabs in the order of mTitleDatas. The tab listener later maps a tab to its
     * filter by comparing the tab text with these titles, so the titles must stay distinct.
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
        dealStatus = "0";
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_my_demand_list;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
               .setLeftImageRes(R.mipmap.icon_back)
               .setLeftTextOrImageListener(this)
               .setMiddleTitleText("我的求购");
    }

    @Override
    protected void initData() {
        setSupplyRecyclerAdapter();
        page = 0;
        loadData();
        // This is set after the request is queued. The reply arrives later through the callback
        // and reads the flag then, so it replaces the list.
        refresh = true;
    }



    @Override
    protected void initBundle() {

    }

    private void setSupplyRecyclerAdapter() {

        supplyRecyclerAdapter = new EquipmentSupplyDemandRecyclerAdapter(mActivity, supplyBeanList);
        mRecyclerViewMyDemand.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes supplyBeanList, the same list the adapter draws, so the id
                // matches the tapped row.
                bundle.putString("supplyId", supplyBeanList.get(position).getId());
                UiManager.startActivity(mActivity, MyFuelSupplyDemandDetailsActivity.class, bundle);
            }
        });

    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutMyDemand.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after pages 0 and 1 are shown, page becomes 2. If that request
                // fails, onError sets it back to 1, so the next pull asks for page 2 again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data mark so paging works again once the list is
                // replaced.
                mSmartRefreshLayoutMyDemand.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });

        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String state = tab.getText().toString();
                if (mTitleDatas.get(0).equals(state)) {
                    dealStatus = "0";
                }  else if (mTitleDatas.get(1).equals(state)) {
                    //未审核
                    dealStatus = "32";
                }  else if (mTitleDatas.get(2).equals(state)) {
                    //已驳回
                    dealStatus = "-1" ;
                }
                // Starts the refresh animation, which calls onRefresh: page goes back to 0 and the
                // list is replaced with the new state. While a refresh or load-more still runs it
                // is refused, so the new state is loaded directly.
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



    private void loadData() {
        // The query holds ten rows per page, the current page, dealStatus and a fixed supplyType
        // of "4". The callback also keeps this map to tell whether its reply is still current.
        HashMap<String, String> map = new HashMap<>();
        map.put("size", "10");
        map.put("page", page + "");
        map.put("dealStatus", dealStatus);
        map.put("supplyType", "4");
        LogUtils.i(map.toString());
        // The token is read from the access_token entry; an empty string is sent when none is
        // stored.
        String oAuth = SPUtils.get(JGApplication.context, "access_token", "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getSupplyList"))
                .params(map)
                .addHeader("Authorization", "bearer" + oAuth)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        // A reply of an earlier tab or page is dropped: a newer request is on its way.
                        if (!dealStatus.equals(map.get("dealStatus")) || !(page + "").equals(map.get("page"))) {
                            return;
                        }
                        // Only a failed load-more undoes its page step. A failed refresh leaves
                        // page at 0.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finish calls are made because the layout may be in either state;
                        // false marks the load as failed.
                        mSmartRefreshLayoutMyDemand.finishRefresh(false);
                        mSmartRefreshLayoutMyDemand.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        if (!dealStatus.equals(map.get("dealStatus")) || !(page + "").equals(map.get("page"))) {
                            return;
                        }
                        EquipmentSupplyDemandListBean myJsonBean = JSON.parseObject(response, EquipmentSupplyDemandListBean.class);
                        // A reply without data (e.g. an expired session) ends the load like a failure.
                        if (!"000".equals(myJsonBean.getCode()) || myJsonBean.getData() == null || myJsonBean.getData().getContent() == null) {
                            // This reuses the error path with the same id, so page and flags roll
                            // back just as for a network error.
                            onError(null, new Exception(response), id);
                            return;
                        }
                        List<EquipmentSupplyDemandBean> supplyBeans = myJsonBean.getData().getContent();

                        //去除状态为99的数据
                        for (Iterator<EquipmentSupplyDemandBean> it = supplyBeans.iterator(); it.hasNext(); ) {
                            if (99 == it.next().getStatus()) it.remove();
                        }

                        // Rebuilds the adapter on supplyBeanList if it is missing, so the notify
                        // calls below have a target.
                        if (supplyRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }
                        // refresh takes priority: this page replaces the list. Otherwise a pending
                        // load-more appends it.
                        if (refresh) {
                            supplyBeanList.clear();
                            supplyBeanList.addAll(supplyBeans);
                            supplyRecyclerAdapter.notifyDataSetChanged();
                        } else if (LoadMore) {
                            supplyBeanList.addAll(supplyBeans);
                            supplyRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutMyDemand.finishRefresh(true);
                        mSmartRefreshLayoutMyDemand.finishLoadMore(true);
                        // An empty page ends paging: the layout stops offering load-more until
                        // onRefresh calls resetNoMoreData.
                        if (myJsonBean.getData().getContent() == null ||
                                myJsonBean.getData().getContent().size() == 0) {
                            mSmartRefreshLayoutMyDemand.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The title's back image is the only view wired to this listener.
        finish();
    }


    /**
     * Runs on the main thread, so it may change the list and flags directly. It reloads page 0 of
     * the current filter and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        //供应状态改变刷新状态
        page = 0;
        loadData();
        refresh = true;
    }

    @Override
    protected boolean registerEventBus() {
        // Returns true so this screen takes part in EventBus and receives onEvent.
        return true;
    }

}
