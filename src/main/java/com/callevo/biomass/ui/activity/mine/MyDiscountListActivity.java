/*
 * Shows the signed-in user's coupons in a paged list, with two tabs for unused and expired
 * coupons. setUseState marks the chosen tab, sets useStatus, resets page to 0 and calls getList.
 * getList fetches one page of 10; the reply replaces the list on page 0 and is appended on later
 * pages. Pull-to-refresh reloads page 0 and load-more asks for the next page, both with the
 * current useStatus. Tapping a coupon either hands it back through EventBus or opens the member
 * screen, depending on the "where" extra.
 */
package com.callevo.biomass.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.callevo.biomass.R;
import com.callevo.biomass.adapter.mine.DiscountAdapter;
import com.callevo.biomass.base.MyBaseActivity;
import com.callevo.biomass.bus.DiscountSelEvent;
import com.callevo.biomass.config.InterfaceUrl;
import com.callevo.biomass.config.JGApplication;
import com.callevo.biomass.entity.mine.DiscountBean;
import com.callevo.biomass.entity.mine.DiscountListBean;
import com.callevo.biomass.ui.activity.member.OpenMemberActivity;
import com.callevo.biomass.utlis.CheckLoginDialog;
import com.callevo.biomass.view.TitleBuilderView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的优惠券
 */
public class MyDiscountListActivity extends MyBaseActivity {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout smRefresh;
    @BindView(R.id.tv_no_use)
    TextView tvNoUse;
    @BindView(R.id.tv_lose)
    TextView tvLose;
    @BindView(R.id.cl_my_discount)
    ConstraintLayout clMyDiscount;
    /**
     * Server filter for the list: 0 for the unused tab, 2 for the expired tab. The item click
     * handler also checks it to block expired coupons.
     */
    int useStatus = 0;
    /**
     * Zero-based page sent with each request. Page 0 replaces the adapter data and any higher page
     * is appended.
     */
    private int page = 0;
    private StatusLayoutManager statusLayoutManager;//空白布局
    private DiscountAdapter discountAdapter;
    /**
     * Possible values of the "where" extra. Only OPEN_VIP is compared in this class; any other
     * value, or none, leads to the member screen on tap.
     */
    public static final String MINE = "MINE";
    public static final String OPEN_VIP = "OPEN_VIP";
    /**
     * Stays null when the intent has no "where" extra, which is why the click handler checks for
     * null before comparing.
     */
    private String where = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_my_discount;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
        where = getIntent().getStringExtra("where");
        rlv.setLayoutManager(new LinearLayoutManager(this));
        discountAdapter = new DiscountAdapter();
        rlv.setAdapter(discountAdapter);
        // Opens on the unused tab, which also sends the first request.
        setUseState(false);
    }

    /**
     * For expired=true, tvLose is selected and the other two views are deselected, and useStatus
     * becomes 2; false does the reverse with 0. Page goes back to 0 so the new filter's first page
     * replaces what the other tab showed.
     */
    private void setUseState(boolean expired) {
        clMyDiscount.setSelected(!expired);
        tvNoUse.setSelected(!expired);
        tvLose.setSelected(expired);
        useStatus = expired ? 2 : 0;
        page = 0;
        getList();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setMiddleTitleText("我的优惠券")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initBundle() {

    }

    /**
     * For example, the second page of expired coupons is sent as page=1, size=10, useStatus=2.
     */
    void getList() {
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/mine/getMyCouponList"));
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "10");
        map.put("useStatus", useStatus + "");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getMyCouponList"))
                .params(map);
        // The token header is added only when a token is stored; otherwise the request goes out
        // without Authorization.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        // Both indicators are finished because the request may have come from
                        // either a refresh or a load-more. A failure on any page shows the empty
                        // layout.
                        smRefresh.finishRefresh(false);
                        smRefresh.finishLoadMore(false);
                        statusLayoutManager.showEmptyLayout();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The success layout is shown first; on page 0 with no records the empty
                        // layout replaces it further down.
                        smRefresh.finishRefresh(true);
                        smRefresh.finishLoadMore(true);
                        statusLayoutManager.showSuccessLayout();
                        LogUtils.i("我的优惠券" + response);
                        DiscountListBean discountListBean = JSON.parseObject(response, DiscountListBean.class);
                        // Only code "000" changes the list; other codes leave the list as it was,
                        // though the indicators have already stopped.
                        if (discountListBean.getCode().equals("000")) {
                            List<DiscountBean> records = discountListBean.getData().getContent();
                            // The server's last-page flag switches off further load-more for this
                            // list.
                            if (discountListBean.getData().isLast()) {
                                smRefresh.finishLoadMoreWithNoMoreData();
                            }
                            // On page 0 setNewInstance is called even when records are null or
                            // empty, so the other tab's coupons do not stay on screen.
                            if (page == 0) {
                                if (records == null || records.size() == 0) {
                                    statusLayoutManager.showEmptyLayout();
                                }
                                discountAdapter.setNewInstance(records);
                            } else {
                                discountAdapter.addData(records);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // The checks run in this order: expired coupons are refused first, then repeated taps are
        // dropped, then login is verified.
        discountAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (useStatus == 2) {
                ToastUtil.showShort("优惠券已经过期了");
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                // When opened with where=OPEN_VIP, the tapped coupon is posted on the default
                // EventBus as a DiscountSelEvent and this screen closes.
                if (where != null && where.equals(OPEN_VIP)) {
                    //去开通会员
                    EventBus.getDefault().post(new DiscountSelEvent(discountAdapter.getItem(position)));
                    finish();
                } else {
                    startActivity(new Intent(mActivity, OpenMemberActivity.class));
                }
            }

        });

        // Wraps the refresh layout so it can switch between empty and content views. Tapping the
        // empty view reloads the first page with the current filter.
        statusLayoutManager = new StatusLayoutManager.Builder(smRefresh)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        page = 0;
                        getList();
                    }
                })
                .build();
        smRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getList();
            }
        });
    }

    /**
     * Both tabs share this handler, and the view id picks the filter.
     */
    @OnClick({R.id.tv_no_use, R.id.tv_lose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_use:
                setUseState(false);
                break;
            case R.id.tv_lose:
                setUseState(true);
                break;
        }
    }
}
