/*
 * Shows the user's collected equipment supply-demand entries in a vertical list that fetches pages
 * of ten from the server. initData and the refresh/load-more listener each set the page number,
 * call loadData, and then raise the refresh or LoadMore flag. When the asynchronous reply arrives,
 * it reads that flag to either replace or extend the shared list, then clears both flags and
 * closes the indicators. Tapping an item opens the collection details screen with that entry's id,
 * and a SupplyDemandRefreshBus event reloads the list from page zero.
 */
package com.callevo.biomass.ui.fragment.collection;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.equipment.EquipmentSupplyDemandRecyclerAdapter;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandBean;
import com.callevo.biomass.entity.equipment.EquipmentSupplyDemandListBean;
import com.callevo.biomass.ui.activity.equipment.EquipmentSupplyDemandCollectionDetailsActivity;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionEquipmentListFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;
    @BindView(R.id.id_smart_refresh_layout_collection)
    SmartRefreshLayout mSmartRefreshLayoutCollection;
    //数据源
    List<EquipmentSupplyDemandBean> equipmentSupplyDemandBeanArrayList = new ArrayList<>();
    //设置适配器
    EquipmentSupplyDemandRecyclerAdapter equipmentSupplyDemandRecyclerAdapter;
    //加载判断
    boolean LoadMore = false;
    /**
     * Set right after a page-0 request is sent so that its reply replaces the list rather than
     * appending to it; LoadMore does the same job for appended pages.
     */
    boolean refresh = false;
    /**
     * Zero-based page index sent as the page parameter; it is reset to 0 on refresh, raised by one
     * on load-more, and lowered by one when a load-more fails.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        //纵向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCollection.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewCollection.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        // The adapter must wrap the list before the first reply arrives; onResponse also builds it
        // if it is still null.
        setDemandRecyclerAdapter();
        page = 0;
        loadData();
        // This is set after loadData because the reply only arrives later through the callback,
        // which reads this flag to decide to replace rather than append.
        refresh = true;
    }


    //RecyclerView适配
    private void setDemandRecyclerAdapter() {
        equipmentSupplyDemandRecyclerAdapter = new EquipmentSupplyDemandRecyclerAdapter(mActivity, equipmentSupplyDemandBeanArrayList);
        mRecyclerViewCollection.setAdapter(equipmentSupplyDemandRecyclerAdapter);
        // Position i indexes the same list the adapter was built on, so it maps straight to an
        // entry.
        equipmentSupplyDemandRecyclerAdapter.setOnItemClickListener((view, i) -> {
            Bundle bundle = new Bundle();
            bundle.putString("equipmentSupplyId", equipmentSupplyDemandBeanArrayList.get(i).getId());
            // A rapid second tap returns here, so no detail screen is opened.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            UiManager.startActivity(mActivity, EquipmentSupplyDemandCollectionDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutCollection.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 0 shown, this asks for page 1; if that request fails, onError
                // returns page to 0, so the next pull asks for page 1 again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on after an earlier last page had switched it off.
                mSmartRefreshLayoutCollection.resetNoMoreData();
                //刷新重置
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    //加载数据-设备收藏记录
    private void loadData() {
        // Each request asks for ten entries of the current page, with a fixed equipmentSupplyType
        // value sent unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page+"");
        params.put("size", 10+"");
        params.put("equipmentSupplyType", 11+ "");
        LogUtils.i(params.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/equipmentSupply/equipmentCollect/mine"));
        // GET request with the access token in the Authorization header; the result is handled in
        // the callback below.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/equipmentSupply/equipmentCollect/mine"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("设备收藏供求列表"+e.toString());
                        // On failure both flags are cleared and both indicators are stopped
                        // unsuccessfully, so no spinner is left running. A failed load-more sets
                        // the page counter back.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // 刷新控件
                        mSmartRefreshLayoutCollection.finishRefresh(false);
                        mSmartRefreshLayoutCollection.finishLoadMore(false);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("设备收藏供求列表"+response);
                        EquipmentSupplyDemandListBean equipmentSupplyDemandListBean = JSON.parseObject(response, EquipmentSupplyDemandListBean.class);
                        // Only code "000" updates the list. Any other code leaves the data as it
                        // was and ends the load like a failure.
                        if ("000".equals(equipmentSupplyDemandListBean.getCode())) {
                            List<EquipmentSupplyDemandBean> content = equipmentSupplyDemandListBean.getData().getContent();
                            if (equipmentSupplyDemandRecyclerAdapter == null) setDemandRecyclerAdapter();
                            // A refresh swaps in page 0, while a load-more adds its page after the
                            // entries already shown.
                            if (refresh) {
                                equipmentSupplyDemandBeanArrayList.clear();
                                equipmentSupplyDemandBeanArrayList.addAll(content);
                                equipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                equipmentSupplyDemandBeanArrayList.addAll(content);
                                equipmentSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            // 刷新控件
                            mSmartRefreshLayoutCollection.finishRefresh(true);
                            mSmartRefreshLayoutCollection.finishLoadMore(true);
                            // Once the server marks this page as the last, load-more stays off
                            // until onRefresh calls resetNoMoreData.
                            if (equipmentSupplyDemandListBean.getData().isLast()) {
                                //全部加载完毕
                                mSmartRefreshLayoutCollection.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Sends a reply without code "000" down the failure path, with the raw
                            // response as the message; the null Call is not read there.
                            onError(null, new Exception(response), id);
                        }
                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus messageBean) {
        // autoRefresh starts the pull-to-refresh, which runs onRefresh and reloads from page zero.
        mSmartRefreshLayoutCollection.autoRefresh();
    }
}
