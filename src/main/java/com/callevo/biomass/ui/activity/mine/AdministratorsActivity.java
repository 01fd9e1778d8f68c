package com.callevo.biomass.ui.activity.mine;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.fuel.FuelSupplyDemandAdministrationRecyclerAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandBean;
import com.callevo.biomass.entity.fuel.FuelSupplyDemandListBean;
import com.callevo.biomass.ui.activity.fuel.FuelSupplyDemandAdministrationDetailsActivity;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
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

import okhttp3.Call;

/**
 * Administrator's supply/demand management (我的管理人员, shown to role "2"): every fuel post with its
 * enabled/shielded icon; a row opens FuelSupplyDemandAdministrationDetailsActivity, where the post
 * is shielded or enabled.
 */
public class AdministratorsActivity extends MyBaseActivity {

    @BindView(R.id.id_smart_refresh_layout_administration)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_administration)
    RecyclerView mRecyclerView;

    /**
     * The adapter keeps this list instance, so it is only changed in place.
     */
    private final List<FuelSupplyDemandBean> supplyDemandList = new ArrayList<>();
    /**
     * Adapter built on supplyDemandList in initView.
     */
    private FuelSupplyDemandAdministrationRecyclerAdapter administrationRecyclerAdapter;
    /**
     * Zero-based page index sent to the list endpoint.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_administrators;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        administrationRecyclerAdapter = new FuelSupplyDemandAdministrationRecyclerAdapter(mActivity, supplyDemandList);
        mRecyclerView.setAdapter(administrationRecyclerAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText("供求管理")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        // Always starts from the first page.
        page = 0;
        loadData();
    }

    @Override
    protected void initListener() {
        administrationRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // The details screen receives the post id under "supplyId".
            bundle.putString("supplyId", supplyDemandList.get(position).getId());
            UiManager.startActivity(mActivity, FuelSupplyDemandAdministrationDetailsActivity.class, bundle);
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. The response appends to the list.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Lets load-more work again after an earlier last page disabled it.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the details screen a post may have been shielded or enabled; reload its icon.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 供求列表: supply and purchase posts of any status (status ""), 10 per page.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // Empty filter values request posts of every category, district, type and status.
        map.put("category", "");
        map.put("title", "");
        map.put("district", "");
        map.put("supplyType", "");
        map.put("status", "");
        map.put("size", "10");
        map.put("page", page + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_GET_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("供求管理" + e.toString());
                        // Both are finished because this callback cannot tell whether a refresh or
                        // a load-more started it.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求管理" + response);
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        FuelSupplyDemandListBean listBean = JSON.parseObject(response, FuelSupplyDemandListBean.class);
                        // The list stays as it was and the server message is shown.
                        if (!"000".equals(listBean.getCode())) {
                            ToastUtil.showShort(mActivity, listBean.getMessage());
                            return;
                        }
                        // Page 0 replaces the list, later pages append to it.
                        if (page == 0) {
                            supplyDemandList.clear();
                        }
                        supplyDemandList.addAll(listBean.getData().getContent());
                        administrationRecyclerAdapter.notifyDataSetChanged();
                        // Load-more stays off after the last page until the next refresh resets
                        // it.
                        if (listBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }
}
