package com.callevo.biomass.ui.fragment.card;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.fuel.FuelSupplyDemandRecyclerAdapter;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandListBean;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandDetailsActivity;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 企业名片-供应信息：名片主人（userId）发布的燃料供应（CardFuelDemandFragment 为求购）
 */
public class CardFuelSupplyFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_collection)
    SmartRefreshLayout mSmartRefreshLayout;

    private final List<FuelSupplyDemandBean> fuelSupplyDemandBeanList = new ArrayList<>();
    private FuelSupplyDemandRecyclerAdapter fuelSupplyDemandRecyclerAdapter;
    private String userId = "";
    private int page = 0;

    /**
     * The system uses the no-argument constructor when it recreates the fragment. userId then
     * comes back from the saved arguments.
     */
    public CardFuelSupplyFragment() {
    }

    /**
     * userId travels in the arguments Bundle, not a field, so it survives the fragment being
     * recreated.
     */
    public CardFuelSupplyFragment(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    /**
     * 供求类型："2" 供应，"4" 求购
     */
    protected String getSupplyType() {
        return "2";
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initBundle() {
        if (getArguments() != null) {
            // If no arguments were given, userId stays "" and the request is sent with an empty
            // userId.
            userId = getArguments().getString("userId", "");
        }
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        fuelSupplyDemandRecyclerAdapter = new FuelSupplyDemandRecyclerAdapter(mActivity, fuelSupplyDemandBeanList);
        mRecyclerView.setAdapter(fuelSupplyDemandRecyclerAdapter);
    }

    @Override
    protected void initData() {
        // page is zero-based. Page 0 replaces the list and later pages append to it.
        page = 0;
        loadData();
    }

    @Override
    protected void initListener() {
        fuelSupplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // position indexes fuelSupplyDemandBeanList directly, since the adapter was built on
            // this same list.
            bundle.putString("supplyId", fuelSupplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, FuelSupplyDemandDetailsActivity.class, bundle);
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request; with size 10, page 2 fetches items 21–30.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without resetNoMoreData, load more would stay disabled after a previous last
                // page.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
            }
        });
    }

    /**
     * 该用户发布的供求列表（分页）
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Unused filters are sent as empty strings. status "1" and userId restrict the list to
        // this card owner's entries.
        map.put("category", "");
        map.put("title", "");
        map.put("size", "10");
        map.put("district", "");
        map.put("page", page + "");
        map.put("supplyType", getSupplyType());
        map.put("status", "1");
        map.put("userId", userId);
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/supply/getList")).params(map);
        // The list can be loaded without logging in; the header is added only when a token exists.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("名片供求列表" + e.toString());
                // One request serves both refresh and load more, and the callback cannot tell
                // which started it, so both are finished.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("名片供求列表" + response);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                FuelSupplyDemandListBean bean = JSON.parseObject(response, FuelSupplyDemandListBean.class);
                if ("000".equals(bean.getCode())) {
                    if (page == 0) {
                        fuelSupplyDemandBeanList.clear();
                    }
                    fuelSupplyDemandBeanList.addAll(bean.getData().getContent());
                    fuelSupplyDemandRecyclerAdapter.notifyDataSetChanged();
                    // Load more stays off after the last page until a refresh calls
                    // resetNoMoreData.
                    if (bean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }
}
