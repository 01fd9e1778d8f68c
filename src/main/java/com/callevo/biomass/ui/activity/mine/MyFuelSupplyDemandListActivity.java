/*
 * Shows the signed-in user's fuel supply and demand posts as a paged list split into three tabs,
 * and each tab sends its own dealStatus to /mine/getSupplyList. Pull-to-refresh, tab changes and a
 * SupplyDemandRefreshBus event reset page to 0 and set refresh, while scrolling to the end
 * advances page and sets LoadMore. loadData sends the request, and its callback reads those two
 * flags to decide whether the returned items replace or extend fuelSupplyDemandBeanList, the list
 * the adapter displays. A reply whose dealStatus or page no longer matches the current fields is
 * ignored.
 */
package com.callevo.biomass.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.elvaza.framelibrary.utils.LogUtils;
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

public class MyFuelSupplyDemandListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_smart_refresh_layout_supply)
    SmartRefreshLayout mSmartRefreshLayoutMySupply;
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewMySupply;
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;

    MyFuelSupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    /**
     * LoadMore and refresh are set by the code that starts a request and read by the response
     * handler: refresh replaces the list and LoadMore appends to it. Both are cleared once a reply
     * or a failure is handled.
     */
    boolean LoadMore = false;//是否加载更多
    boolean refresh = false;//是否刷新
    /**
     * Created here and handed to the adapter; the response handler clears and fills it, and item
     * clicks index into it by position.
     */
    List<FuelSupplyDemandBean> fuelSupplyDemandBeanList = new ArrayList<>();

    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;

    /**
     * Zero-based page number sent with each request; a failed load-more steps it back, so the same
     * page is asked for next time.
     */
    private int page = 0;
    /**
     * Status filter sent as dealStatus, kept in step with the selected tab by setTabLayoutView and
     * onTabSelected.
     */
    private String dealStatus = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_my_supply_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {

        // Vertical list with a divider drawn between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewMySupply.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewMySupply.setLayoutManager(linearLayoutManager);

        setTabLayoutView();
    }

    private void setTabLayoutView() {
        // mTitleDatas holds the tab labels; onTabSelected maps a tab back to its dealStatus by
        // comparing the tab's text with these entries, so both must use the same strings.
        mTitleDatas = new ArrayList<String>();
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
        // dealStatus is set to match the first tab, which is selected here, so a load that runs
        // before any tab change asks for that tab's items.
        mTabSupplyDemand.selectTab(mTabList.get(0));
        dealStatus = "0";
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的燃料");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        setSupplyRecyclerAdapter();
        // The flag is set after the request is queued; the reply is handled later and reads
        // refresh then, so the first page replaces whatever the list holds.
        page = 0;
        loadData();
        refresh = true;
    }

    private void setSupplyRecyclerAdapter() {
        supplyRecyclerAdapter = new MyFuelSupplyDemandRecyclerAdapter(mActivity, fuelSupplyDemandBeanList);
        mRecyclerViewMySupply.setAdapter(supplyRecyclerAdapter);
        // position indexes fuelSupplyDemandBeanList, and that item's id is passed as supplyId to
        // the details screen.
        supplyRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", fuelSupplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, MyFuelSupplyDemandDetailsActivity.class, bundle);
        });
    }


    @Override
    protected void initListener() {
        mSmartRefreshLayoutMySupply.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Worked example: with page 1 shown, load-more asks for page 2; if that fails,
                // onError sets page back to 1.
                page++;
                loadData();
                LoadMore = true;//加载更多
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state set when a reply reports the last page, so
                // load-more can fire again after a refresh.
                mSmartRefreshLayoutMySupply.resetNoMoreData();//重置
                page = 0;
                loadData();
                refresh = true;//刷新
            }
        });
        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab label to the dealStatus sent to the server: first tab "0", second
                // "32", third "-1". autoRefresh then runs onRefresh, which resets page to 0 and
                // reloads; while a refresh or load-more still runs it is refused, so the new tab is
                // loaded directly.
                String tabTitle = tab.getText().toString();
                if (mTitleDatas.get(0).equals(tabTitle)) {
                    dealStatus = "0";
                } else if (mTitleDatas.get(1).equals(tabTitle)) {
                    dealStatus = "32";
                } else if (mTitleDatas.get(2).equals(tabTitle)) {
                    dealStatus = "-1";
                }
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

    //加载燃料供应列表
    private void loadData() {
        // Ten items per page. The callback also keeps this map and compares its dealStatus and
        // page with the current fields to spot stale replies.
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("size", "10");
        hashmap.put("dealStatus", dealStatus);
        hashmap.put("page", page + "");
        LogUtils.i(hashmap.toString());
        // The access token is read from JGApplication on every call, so a newly stored token is
        // used by the next request.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getSupplyList"))
                .params(hashmap)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        // A reply of an earlier tab or page is dropped: a newer request is on its way.
                        if (!dealStatus.equals(hashmap.get("dealStatus")) || !(page + "").equals(hashmap.get("page"))) {
                            return;
                        }
                        // Only a failed load-more steps page back; a failed refresh leaves page at
                        // 0.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are finished because the code does not track which of
                        // them started the request.
                        mSmartRefreshLayoutMySupply.finishRefresh(false);//传入false表示刷新失败
                        mSmartRefreshLayoutMySupply.finishLoadMore(false);//传入false表示加载失败
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);
                        if (!dealStatus.equals(hashmap.get("dealStatus")) || !(page + "").equals(hashmap.get("page"))) {
                            return;
                        }
                        FuelSupplyDemandListBean suplyListBean = JSON.parseObject(response, FuelSupplyDemandListBean.class);
                        // A reply without data (e.g. an expired session) ends the load like a failure.
                        if (!"000".equals(suplyListBean.getCode()) || suplyListBean.getData() == null || suplyListBean.getData().getContent() == null) {
                            // onError gets a null Call, but it never uses the call, so the same
                            // stale check and flag reset run as for a network error.
                            onError(null, new Exception(response), id);
                            return;
                        }
                        List<FuelSupplyDemandBean> list = suplyListBean.getData().getContent();

                        // 去除 status 为99 的
                        Iterator<FuelSupplyDemandBean> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            FuelSupplyDemandBean item = iterator.next();
                            // Items with status 99 are removed before they reach the list, so a
                            // page may add fewer than ten rows.
                            if (99 == item.getStatus()) {
                                iterator.remove();
                            }
                        }
                        // Recreates the adapter when none is set, around the same list.
                        if (supplyRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }
                        // When neither flag is set (for example a response arriving after the
                        // flags were cleared), the items are discarded and only the refresh
                        // indicators are finished. A refresh also ends a load-more it replaced.
                        if (refresh) {
                            fuelSupplyDemandBeanList.clear();
                            fuelSupplyDemandBeanList.addAll(list);
                            supplyRecyclerAdapter.notifyDataSetChanged();
                            refresh = false;
                            LoadMore = false;
                        }
                        // Append path: it runs only when refresh was not set, because the refresh
                        // branch above clears LoadMore.
                        if (LoadMore) {
                            fuelSupplyDemandBeanList.addAll(list);
                            supplyRecyclerAdapter.notifyDataSetChanged();
                            LoadMore = false;
                        }
                        mSmartRefreshLayoutMySupply.finishRefresh(true);//传入false表示刷新失败
                        mSmartRefreshLayoutMySupply.finishLoadMore(true);//传入false表示加载失败
                        // isLast comes from the reply; once it is set, load-more stops firing
                        // until onRefresh calls resetNoMoreData.
                        if (suplyListBean.getData().isLast()) {
                            mSmartRefreshLayoutMySupply.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The title's back control is the view registered with this listener, so a click closes
        // the screen.
        finish();
    }

    /**
     * Delivered on the main thread; reloads page 0 of the current tab whenever a
     * SupplyDemandRefreshBus event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus event) {
        page = 0;
        loadData();
        refresh = true;
    }
}
