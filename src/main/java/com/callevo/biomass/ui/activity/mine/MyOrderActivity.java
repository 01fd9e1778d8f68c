/*
 * Lists the signed-in user's orders page by page from /mine/getMemberOrderList, with
 * pull-to-refresh, load-more and an empty-state view from StatusLayoutManager. page is shared
 * between the refresh listeners, which set it, and the getList callback, which replaces or appends
 * depending on whether page is 0 and steps it back on failure. Tapping an item's confirm button
 * posts that order's id to /mine/order/confirm; on success an OrderCommitEvent is posted, which
 * this activity also receives and answers by reloading page 0. Tapping elsewhere on an item opens
 * OrderDetailActivity.
 */
package com.callevo.biomass.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.OrderListAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.OrderCommitEvent;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.BaseBean;
import com.callevo.biomass.entity.mine.OrderListBean;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderActivity extends MyBaseActivity {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout smRefresh;

    /**
     * Created in initListener and used by every getList callback, so it has to exist before the
     * first reply arrives.
     */
    private StatusLayoutManager statusLayoutManager;
    private OrderListAdapter orderListAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(this));
        orderListAdapter = new OrderListAdapter();
        rlv.setAdapter(orderListAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setMiddleTitleText("我的订单")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        getList();
    }

    /**
     * Zero-based page: at 0 the reply replaces the adapter's data, and above 0 it is appended.
     */
    int page = 0;

    void getList() {
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/mine/getMemberOrderList"));
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "10");
        LogUtils.i(map.toString());
        GetBuilder builder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberOrderList"))
                .params(map);
        // The Authorization header is added only when a token is stored, so the list is still
        // requested without one.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        // page never drops below 0: a failed load-more from page 0 to 1 returns it
                        // to 0, and a failed first page stays at 0.
                        if (page > 0) {
                            page--;
                        }
                        smRefresh.finishRefresh(false);
                        smRefresh.finishLoadMore(false);
                        // An error shows the empty layout, and clicking that layout reloads page
                        // 0.
                        statusLayoutManager.showEmptyLayout();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The indicators are finished and the success layout is shown before
                        // parsing; a parse failure below switches back to the empty layout.
                        smRefresh.finishRefresh(true);
                        smRefresh.finishLoadMore(true);
                        statusLayoutManager.showSuccessLayout();
                        try {
                            LogUtils.i("我的订单" + response);
                            OrderListBean bean = JSON.parseObject(response, OrderListBean.class);
                            List<OrderListBean.DataBean.ContentBean> content = bean.getData().getContent();
                            // On page 0, setNewInstance replaces the data with content; when
                            // content is null or empty, the empty layout is shown as well.
                            if (page == 0) {
                                if (content == null || content.size() == 0) {
                                    statusLayoutManager.showEmptyLayout();
                                }
                                orderListAdapter.setNewInstance(content);
                            } else {
                                orderListAdapter.addData(content);
                            }
                            // Once the server reports the last page, load-more is disabled.
                            if (bean.getData().isLast()) {
                                smRefresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or reading the reply, such as a null
                            // data field, is handled like a failed request.
                            if (page > 0) {
                                page--;
                            }
                            statusLayoutManager.showEmptyLayout();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Only R.id.btn_ok inside an item triggers the child-click listener, which confirms that
        // item's order.
        orderListAdapter.addChildClickViewIds(R.id.btn_ok);
        orderListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                OrderListBean.DataBean.ContentBean item = orderListAdapter.getItem(position);
                confirm(item.getId());
            }
        });
        // The item's id is passed to OrderDetailActivity under the key id.
        orderListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", orderListAdapter.getData().get(position).getId());
            UiManager.startActivity(this, OrderDetailActivity.class, bundle);
        });
        // Wraps smRefresh so the status layouts take the list's place; clicking the empty layout
        // starts again from page 0.
        statusLayoutManager = new StatusLayoutManager.Builder(smRefresh).setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                page = 0;
                getList();
            }
        }).build();
        smRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request; a failed load-more sets it back.
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again at page 0, so the reply replaces the list.
                page = 0;
                getList();
            }
        });
    }

    /**
     * 订单完成确认
     */
    private void confirm(String orderId) {
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/mine/order/confirm"));
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("orderId", orderId);

        // Sent as a form POST carrying orderId, with the token header added only when a token is
        // stored.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/mine/order/confirm"))
                .params(hashmap);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("订单详情" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code 000 counts as success; other codes and network errors are just
                        // logged, and the list stays unchanged.
                        if (baseBean.getCode().equals("000")) {
                            //刷新
                            ToastUtil.showShort("确认成功");
                            // Posted on the default EventBus, so this activity's event method
                            // reloads the list, and any other registered subscriber of
                            // OrderCommitEvent receives it too.
                            EventBus.getDefault().post(new OrderCommitEvent());
                        }
                    }
                });
    }

    /**
     * Runs on the posting thread because no ThreadMode is given, and reloads from page 0.
     */
    @Subscribe
    public void event(OrderCommitEvent orderCommitEvent) {
        page = 0;
        getList();
    }

}
