/*
 * Lists the user's collected fuel supply-demand entries, ten per page, with pull-to-refresh and
 * load-more. Each trigger sets the page, calls loadData, and then marks the request as a refresh
 * or a load-more. The asynchronous reply uses that mark to either replace or extend the shared
 * list, clears both marks, and ends the indicators. Tapping an item opens the fuel collection
 * details screen with the entry's id only after the login check passes, and a
 * SupplyDemandRefreshBus event reloads from the first page.
 */
package com.callevo.biomass.ui.fragment.collection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.fuel.FuelSupplyDemandRecyclerAdapter;
import com.callevo.biomass.bus.SupplyDemandRefreshBus;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandListBean;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandCollectionDetailsActivity;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.LogUtils;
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

public class CollectionFuelListFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;
    @BindView(R.id.id_smart_refresh_layout_collection)
    SmartRefreshLayout mSmartRefreshLayoutCollection;
    //数据源
    List<FuelSupplyDemandBean> fuelSupplyDemandBeanList = new ArrayList<>();
    //设置适配器
    FuelSupplyDemandRecyclerAdapter fuelSupplyDemandRecyclerAdapter;
    //加载判断
    boolean LoadMore = false;
    /**
     * Raised after a page-0 request is sent so that the reply clears the list before filling it;
     * LoadMore marks a request whose reply is appended instead.
     */
    boolean refresh = false;
    /**
     * Zero-based page index for the request; onRefresh sets it to 0, onLoadMore raises it by one,
     * and a failed load-more lowers it again.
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
    protected void initData() {
        // The adapter is built on the list before the first request so that the reply has
        // somewhere to show its data.
        setSupplyRecyclerAdapter();
        page = 0;
        loadData();
        // Set after the call because the reply comes back later through the callback, which then
        // finds the flag already raised.
        refresh = true;
    }


    //RecyclerView适配
    private void setSupplyRecyclerAdapter() {
        fuelSupplyDemandRecyclerAdapter = new FuelSupplyDemandRecyclerAdapter(mActivity, fuelSupplyDemandBeanList);
        mRecyclerViewCollection.setAdapter(fuelSupplyDemandRecyclerAdapter);
        fuelSupplyDemandRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Bundle bundle = new Bundle();
                // i is a position in the same list the adapter shows, so it selects the tapped
                // entry.
                bundle.putString("supplyId", fuelSupplyDemandBeanList.get(i).getId());
                // When againJudgeLogin returns false, the method returns here and the detail
                // screen is not opened.
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
                UiManager.startActivity(mActivity, FuelSupplyDemandCollectionDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutCollection.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 0, this requests page 1; a failure sets page back to 0, so
                // the next pull requests page 1 again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier last page so that load-more
                // works again.
                mSmartRefreshLayoutCollection.resetNoMoreData();
                //刷新重置
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    //加载数据-燃料收藏记录
    private void loadData() {
        // Asks for ten entries of the current page, with a fixed supplyType value sent unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("size", 10+"");
        params.put("page", page+"");
        params.put("supplyType", 6+ "");
        LogUtils.i(params.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/supply/collect/mine"));
        // GET request carrying the access token in the Authorization header; the callback below
        // handles the result.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/collect/mine"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("燃料收藏供求列表"+e.toString());
                        // On failure both flags are reset and both indicators are stopped with
                        // failure. A failed load-more sets the page back.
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
                        LogUtils.i("燃料收藏供求列表"+response);
                        FuelSupplyDemandListBean fuelSupplyDemandListBean = JSON.parseObject(response, FuelSupplyDemandListBean.class);
                        // Only code "000" changes the list; any other code ends the load like a
                        // failure.
                        if ("000".equals(fuelSupplyDemandListBean.getCode())) {
                            List<FuelSupplyDemandBean> content = fuelSupplyDemandListBean.getData().getContent();
                            if (fuelSupplyDemandRecyclerAdapter == null) setSupplyRecyclerAdapter();
                            // A refresh puts page 0 in place of the old entries, while a load-more
                            // adds its page to the end.
                            if (refresh) {
                                fuelSupplyDemandBeanList.clear();
                                fuelSupplyDemandBeanList.addAll(content);
                                fuelSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                fuelSupplyDemandBeanList.addAll(content);
                                fuelSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            // 刷新控件
                            mSmartRefreshLayoutCollection.finishRefresh(true);
                            mSmartRefreshLayoutCollection.finishLoadMore(true);

                            // A last page switches load-more off until the next refresh resets it.
                            if (fuelSupplyDemandListBean.getData().isLast()) {
                                //全部加载完毕
                                mSmartRefreshLayoutCollection.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A reply without code "000" goes through onError, with the raw
                            // response as the logged message; the null Call is never read there.
                            onError(null, new Exception(response), id);
                        }
                    }
                });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus messageBean) {
        // autoRefresh starts the refresh animation and runs onRefresh, which reloads from page
        // zero.
        mSmartRefreshLayoutCollection.autoRefresh();
    }
}
